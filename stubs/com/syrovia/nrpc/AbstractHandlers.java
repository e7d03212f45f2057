// 대역(stand-in): NRPC 프레임워크(com.syrovia.nrpc)의 처리기 등록부. 실제 프레임워크는 어느 저장소에도 없다.
package com.syrovia.nrpc;

import io.netty.handler.codec.http.HttpMethod;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * RPC 이름과 REST 경로별 처리기 등록부
 */
public abstract class AbstractHandlers {
   final Map<String, AbstractHandler<?, ?>> rpcHandlers = new ConcurrentHashMap<>();
   final Map<String, AbstractHandler<?, ?>> restHandlers = new ConcurrentHashMap<>();

   public void registerHandler(AbstractHandler<?, ?> handler) {
      handler.registerHandler(this);
   }

   public void registerRPCHandler(String name, AbstractHandler<?, ?> handler) {
      rpcHandlers.put(name, handler);
   }

   public void registerRESTHandler(HttpMethod method, String path, AbstractHandler<?, ?> handler) {
      restHandlers.put(method.name() + " " + path, handler);
   }
}
