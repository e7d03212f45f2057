// 대역(stand-in): NLU 엔진(ai.syrovia.nlu)의 사전 리소스. 실제 엔진은 어느 저장소에도 없다.
package ai.syrovia.nlu.model;

/**
 * 사전에서 찾은 단어의 분류
 */
public class DictionaryResource extends Resource {
   public static final String NAME = "dictionary";

   public String category;

   public DictionaryResource() {
      name = NAME;
   }
}
