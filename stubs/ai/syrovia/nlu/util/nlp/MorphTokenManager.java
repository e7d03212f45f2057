// 대역(stand-in): NLU 엔진(ai.syrovia.nlu)의 형태소 문자 분리기. 실제 엔진은 어느 저장소에도 없다.
package ai.syrovia.nlu.util.nlp;

import java.util.ArrayList;
import java.util.List;

public class MorphTokenManager {
   private final List<MorphCharacter> morphCharacterList = new ArrayList<>();

   public MorphTokenManager(String text) {
      for (int i = 0; i < text.length(); i++) {
         morphCharacterList.add(new MorphCharacter(text.charAt(i), i));
      }
   }

   public List<MorphCharacter> getMorphCharacterList() {
      return morphCharacterList;
   }
}
