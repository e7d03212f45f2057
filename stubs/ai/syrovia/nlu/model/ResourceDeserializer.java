// 대역(stand-in): NLU 엔진(ai.syrovia.nlu)의 리소스 역직렬화기. 실제 엔진은 어느 저장소에도 없다.
package ai.syrovia.nlu.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class ResourceDeserializer implements JsonDeserializer<Resource> {
   private final Map<String, Class<? extends Resource>> resources = new HashMap<>();

   public ResourceDeserializer() {
      addResource(DictionaryResource.NAME, DictionaryResource.class);
   }

   /**
    * name 의 리소스를 읽을 클래스를 더하거나 바꾼다.
    */
   public void addResource(String name, Class<? extends Resource> resourceClass) {
      resources.put(name, resourceClass);
   }

   @Override
   public Resource deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
      JsonElement name = json.getAsJsonObject().get("name");
      Class<? extends Resource> resourceClass = name == null ? null : resources.get(name.getAsString());
      if (resourceClass == null) {
         throw new JsonParseException("unknown resource: " + name);
      }
      return context.deserialize(json, resourceClass);
   }
}
