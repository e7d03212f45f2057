// 대역(stand-in): NLU 엔진(ai.syrovia.nlu)의 분석 결과. 실제 엔진은 어느 저장소에도 없다.
package ai.syrovia.nlu.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 질문 분석 결과
 */
public class Analysis {
   public String question;
   public Map<String, String> privateParams;
   public List<AbsSemanticTerm> terms = new ArrayList<>();
}
