// 대역(stand-in): NLU 엔진(ai.syrovia.nlu)의 의미 단위 역직렬화기. 실제 엔진은 어느 저장소에도 없다.
package ai.syrovia.nlu.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class SemanticTermDeserializer implements JsonDeserializer<AbsSemanticTerm> {
   @Override
   public AbsSemanticTerm deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
      JsonElement type = json.getAsJsonObject().get("type");
      if (type == null || !SemanticTerm.TYPE.equals(type.getAsString())) {
         throw new JsonParseException("unknown semantic term type: " + type);
      }
      return context.deserialize(json, SemanticTerm.class);
   }
}
