// 대역(stand-in): NRPC 프레임워크(com.syrovia.nrpc)의 REST 서버, JDK 의 HttpServer 로 만들었다. 실제 프레임워크는 어느 저장소에도 없다.
package com.syrovia.nrpc;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.syrovia.nrpc.gson.GsonTools;

import io.netty.handler.codec.http.HttpMethod;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RESTServer {
   private final int port;
   private final AbstractHandlers handlers;
   private final Gson gson = GsonTools.getDefaultGsonBuilder().create();
   private HttpServer server;
   private ExecutorService pool;

   public RESTServer(int port, AbstractHandlers handlers) {
      this.port = port;
      this.handlers = handlers;
   }

   /**
    * @param workerThreads 요청을 처리하는 스레드 수
    * @param ioThreads 대역에서는 HttpServer 가 연결을 받으므로 쓰지 않는다
    * @return 포트를 열지 못하면 false
    */
   public boolean start(int workerThreads, int ioThreads) {
      try {
         server = HttpServer.create(new InetSocketAddress(port), 0);
      } catch (IOException e) {
         return false;
      }
      pool = Executors.newFixedThreadPool(workerThreads);
      server.setExecutor(pool);
      server.createContext("/", this::handle);
      server.start();
      return true;
   }

   public void stop() {
      if (server != null) {
         server.stop(0);
         pool.shutdownNow();
      }
   }

   private void handle(HttpExchange exchange) throws IOException {
      String method = exchange.getRequestMethod();
      String path = exchange.getRequestURI().getPath();
      AbstractHandler<?, ?> handler = handlers.restHandlers.get(method + " " + path);
      int status = 200;
      String body;
      if (handler == null) {
         status = 404;
         body = "no handler: " + method + " " + path;
      } else {
         try {
            String content = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Object request = handler.unmarshalRESTRequest(HttpMethod.valueOf(method), path, new HashMap<>(), query(exchange.getRequestURI().getRawQuery()), content);
            body = gson.toJson(handler.execute(request));
         } catch (Exception e) {
            status = 500;
            body = e.toString();
         }
      }
      byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
      exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
      exchange.sendResponseHeaders(status, bytes.length);
      exchange.getResponseBody().write(bytes);
      exchange.close();
   }

   private static Map<String, List<String>> query(String rawQuery) {
      Map<String, List<String>> params = new HashMap<>();
      if (rawQuery != null) {
         for (String pair : rawQuery.split("&")) {
            String[] keyValue = pair.split("=", 2);
            String value = keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "";
            params.computeIfAbsent(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8), k -> new ArrayList<>()).add(value);
         }
      }
      return params;
   }
}
