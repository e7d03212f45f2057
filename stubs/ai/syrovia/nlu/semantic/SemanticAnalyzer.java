// 대역(stand-in): NLU 엔진(ai.syrovia.nlu)의 질문 분석기, 사전 단어만 찾는다. 실제 엔진은 어느 저장소에도 없다.
package ai.syrovia.nlu.semantic;

import ai.syrovia.nlu.conf.NluConfig;
import ai.syrovia.nlu.model.Analysis;
import ai.syrovia.nlu.model.DictionaryResource;
import ai.syrovia.nlu.model.SemanticTerm;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class SemanticAnalyzer {
   private final NluConfig config;

   public SemanticAnalyzer(NluConfig config) {
      this.config = config;
   }

   /**
    * 질문에 나오는 사전 단어를 나오는 순서대로 의미 단위로 만든다.
    * @param max 단어마다 돌려줄 해석의 최대 수
    */
   public Analysis analyseQuestion(String question, int max, Map<String, String> privateParams) {
      List<SemanticTerm> terms = new ArrayList<>();
      for (Map.Entry<String, List<String>> word : config.dictionary.entrySet()) {
         for (int begin = question.indexOf(word.getKey()); begin >= 0; begin = question.indexOf(word.getKey(), begin + 1)) {
            SemanticTerm term = new SemanticTerm();
            term.text = word.getKey();
            term.begin = begin;
            for (int i = 0; i < word.getValue().size() && i < max; i++) {
               DictionaryResource resource = new DictionaryResource();
               resource.category = word.getValue().get(i);
               term.resources.add(resource);
            }
            terms.add(term);
         }
      }
      terms.sort(Comparator.comparingInt(term -> term.begin));

      Analysis analysis = new Analysis();
      analysis.question = question;
      analysis.privateParams = privateParams;
      analysis.terms.addAll(terms);
      return analysis;
   }
}
