// 대역(stand-in): NLU 엔진(ai.syrovia.nlu)의 의미 단위. 실제 엔진은 어느 저장소에도 없다.
package ai.syrovia.nlu.model;

/**
 * 의미 단위, type 으로 구체 클래스를 가린다.
 */
public abstract class AbsSemanticTerm {
   public String type;
}
