// 대역(stand-in): NLU 엔진(ai.syrovia.nlu)의 사전 단어 의미 단위. 실제 엔진은 어느 저장소에도 없다.
package ai.syrovia.nlu.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 질문에서 찾은 사전 단어
 */
public class SemanticTerm extends AbsSemanticTerm {
   public static final String TYPE = "word";

   public String text;
   public int begin;
   public List<Resource> resources = new ArrayList<>();

   public SemanticTerm() {
      type = TYPE;
   }
}
