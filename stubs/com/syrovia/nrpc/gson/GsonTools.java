// 대역(stand-in): NRPC 프레임워크(com.syrovia.nrpc)의 gson 설정. 실제 프레임워크는 어느 저장소에도 없다.
package com.syrovia.nrpc.gson;

import com.google.gson.GsonBuilder;

public class GsonTools {
   private GsonTools() {

   }

   /**
    * 서버와 클라이언트가 함께 쓰는 설정의 새 GsonBuilder
    */
   public static GsonBuilder getDefaultGsonBuilder() {
      return new GsonBuilder().disableHtmlEscaping();
   }
}
