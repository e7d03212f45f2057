package ai.syrovia.net.client;

import java.util.Map;

/**
 * NLU 실행을 위한 요청 정의
 */
public class NluRequest {
   /**
    * 질문 정의
    */
   public String question;

   /**
    * beam search 하기 위한 depth
    */
   public int max = 1;

   /**
    * 전달인자
    */
   public Map<String, String> privateParamsMap;

}
