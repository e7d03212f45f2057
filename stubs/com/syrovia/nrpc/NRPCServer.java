// 대역(stand-in): NRPC 프레임워크(com.syrovia.nrpc)의 RPC 서버. 실제 프레임워크는 어느 저장소에도 없다.
// 한 줄에 JSON 하나: 요청 {name, className, argument}, 응답 {errorCode, errorReason, className, value}
package com.syrovia.nrpc;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syrovia.nrpc.gson.GsonTools;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NRPCServer {
   private final int port;
   private final AbstractHandlers handlers;
   private final Gson gson = GsonTools.getDefaultGsonBuilder().create();
   private ServerSocket serverSocket;
   private ExecutorService pool;

   public NRPCServer(int port, AbstractHandlers handlers) {
      this.port = port;
      this.handlers = handlers;
   }

   /**
    * @param workerThreads 연결을 처리하는 스레드 수
    * @param ioThreads 대역에서는 연결 수락을 스레드 하나가 하므로 쓰지 않는다
    * @return 포트를 열지 못하면 false
    */
   public boolean start(int workerThreads, int ioThreads) {
      try {
         serverSocket = new ServerSocket(port);
      } catch (IOException e) {
         return false;
      }
      pool = Executors.newFixedThreadPool(workerThreads);
      new Thread(this::accept, "nrpc-" + port).start();
      return true;
   }

   public void stop() {
      if (serverSocket != null) {
         try {
            serverSocket.close();
         } catch (IOException e) {
            // 이미 닫혔다
         }
         pool.shutdownNow();
      }
   }

   private void accept() {
      while (!serverSocket.isClosed()) {
         try {
            Socket socket = serverSocket.accept();
            pool.execute(() -> serve(socket));
         } catch (IOException e) {
            // 서버 소켓이 닫히면 끝난다
         }
      }
   }

   private void serve(Socket socket) {
      try (socket;
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8)) {
         for (String line; (line = in.readLine()) != null; ) {
            out.write(reply(line) + "\n");
            out.flush();
         }
      } catch (IOException e) {
         // 클라이언트가 연결을 끊었다
      }
   }

   private JsonObject reply(String line) {
      JsonObject reply = new JsonObject();
      try {
         JsonObject call = JsonParser.parseString(line).getAsJsonObject();
         String name = call.get("name").getAsString();
         AbstractHandler<?, ?> handler = handlers.rpcHandlers.get(name);
         if (handler == null) {
            throw new IllegalArgumentException("unknown RPC handler: " + name);
         }
         Object result = handler.execute(handler.unmarshalJSONRequest(call.get("className").getAsString(), call.get("argument")));
         reply.addProperty("errorCode", 0);
         if (result != null) {
            reply.addProperty("className", result.getClass().getName());
            reply.add("value", gson.toJsonTree(result));
         }
      } catch (Exception e) {
         reply.addProperty("errorCode", 1);
         reply.addProperty("errorReason", e.toString());
      }
      return reply;
   }
}
