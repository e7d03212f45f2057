// 대역(stand-in): NLU 엔진(ai.syrovia.nlu)의 질문분석 리소스. 실제 엔진은 어느 저장소에도 없다.
package ai.syrovia.nlu.model;

/**
 * 질문분석 리소스, name 으로 구체 클래스를 가린다.
 */
public abstract class Resource {
   public String name;
}
