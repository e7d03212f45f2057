// 대역(stand-in): NRPC 프레임워크(com.syrovia.nrpc)의 RPC 응답. 실제 프레임워크는 어느 저장소에도 없다.
package com.syrovia.nrpc.client;

public class Response {
   private final int errorCode;
   private final String errorReason;
   private final Object returnValue;

   Response(int errorCode, String errorReason, Object returnValue) {
      this.errorCode = errorCode;
      this.errorReason = errorReason;
      this.returnValue = returnValue;
   }

   /**
    * @return 0 이 아니면 서버에서 오류가 났다
    */
   public int errorCode() {
      return errorCode;
   }

   public String errorReason() {
      return errorReason;
   }

   /**
    * @return 서버가 알려준 클래스로 읽은 결과
    */
   public Object getReturn() {
      return returnValue;
   }
}
