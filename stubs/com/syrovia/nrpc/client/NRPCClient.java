// 대역(stand-in): NRPC 프레임워크(com.syrovia.nrpc)의 RPC 클라이언트. 실제 프레임워크는 어느 저장소에도 없다.
package com.syrovia.nrpc.client;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class NRPCClient {
   private final String ip;
   private final int port;
   private final long connectTimeOut;
   private final Gson gson;
   private Socket socket;

   public NRPCClient(String ip, int port, long connectTimeOut, Gson gson) {
      this.ip = ip;
      this.port = port;
      this.connectTimeOut = connectTimeOut;
      this.gson = gson;
   }

   public void connect() throws IOException {
      socket = new Socket();
      socket.connect(new InetSocketAddress(ip, port), (int) connectTimeOut);
   }

   /**
    * name 의 RPC 처리기에 request 를 보내고 응답을 기다린다.
    */
   public Response call(String name, Object request, long readTimeOut) throws IOException, ClassNotFoundException {
      JsonObject call = new JsonObject();
      call.addProperty("name", name);
      call.addProperty("className", request.getClass().getName());
      call.add("argument", gson.toJsonTree(request));

      socket.setSoTimeout((int) readTimeOut);
      OutputStream out = socket.getOutputStream();
      out.write((call + "\n").getBytes(StandardCharsets.UTF_8));
      out.flush();
      String line = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8)).readLine();
      if (line == null) {
         throw new EOFException("connection closed: " + ip + ":" + port);
      }

      JsonObject reply = JsonParser.parseString(line).getAsJsonObject();
      JsonElement className = reply.get("className");
      JsonElement errorReason = reply.get("errorReason");
      Object value = className == null ? null : gson.fromJson(reply.get("value"), Class.forName(className.getAsString()));
      return new Response(reply.get("errorCode").getAsInt(), errorReason == null ? null : errorReason.getAsString(), value);
   }

   public void close() {
      try {
         if (socket != null) {
            socket.close();
         }
      } catch (IOException e) {
         // 닫는 중의 오류는 무시한다
      }
   }
}
