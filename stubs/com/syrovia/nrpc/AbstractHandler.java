// 대역(stand-in): NRPC 프레임워크(com.syrovia.nrpc)의 요청 처리기. 실제 프레임워크는 어느 저장소에도 없다.
package com.syrovia.nrpc;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.syrovia.nrpc.gson.GsonTools;

import io.netty.handler.codec.http.HttpMethod;

import java.util.List;
import java.util.Map;

/**
 * RPC 와 REST 요청을 풀어 실행하는 처리기
 */
public abstract class AbstractHandler<Q, R> {
   private static final Gson gson = GsonTools.getDefaultGsonBuilder().create();

   protected abstract Q unmarshalRESTRequest(HttpMethod method, String uriPath, Map<String, String> uriParams, Map<String, List<String>> queryParams, String httpContent) throws Exception;

   /**
    * RPC 요청을 className 의 클래스로 읽는다.
    */
   @SuppressWarnings("unchecked")
   protected Q unmarshalJSONRequest(String className, JsonElement argument) throws ClassNotFoundException {
      return (Q) gson.fromJson(argument, Class.forName(className));
   }

   protected abstract void doExecute(Q request, AbstractResponser<R> responser);

   protected abstract void registerHandler(AbstractHandlers handlers);

   /**
    * 요청을 실행하고 응답으로 받은 결과를 돌려준다.
    */
   @SuppressWarnings("unchecked")
   Object execute(Object request) {
      Object[] result = new Object[1];
      doExecute((Q) request, new AbstractResponser<R>() {
         @Override
         public void onResponse(R response) {
            result[0] = response;
         }
      });
      return result[0];
   }
}
