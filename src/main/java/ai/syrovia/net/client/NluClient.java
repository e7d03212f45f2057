package ai.syrovia.net.client;

import ai.syrovia.net.util.CommonUtil;
import ai.syrovia.nlu.model.Analysis;
import ai.syrovia.nlu.model.Resource;

import com.google.gson.Gson;
import com.syrovia.nrpc.client.NRPCClient;
import com.syrovia.nrpc.client.Response;

import java.util.Map;

/**
 * NLU 의 실행을 하기 위한 클라이언트 클래스이다.
 * 원격의 NLU 에 질문을 전달하고 분석 데이터를 통보받을 수 있다.
 */
public class NluClient {
   /**
    * 레모트의 세션 분석 서버의 아이피
     */
   private String serverIp = null;

   /**
    * 레모트의 포트
    */
   private int serverPort;

   /**
    * 응답 대기 최대 시간 (밀리세컨드)
    */
   private long socketReadTimeOut = 60000L;

   /**
    * 연결 최대 시간 (밀리세컨드)
    */
   private long socketConnectTimeOut = 60000L;

   /**
    * 오류코드
    */
   private int errorCode = 0;

   /**
    * 오류메시지
    */
   private String errorMessage = "";

   /**
    * Passed to CommonUtil.createGson so requests and replies can carry these custom resource
    * types. It may be null.
    */
   private Map<String, Class<? extends Resource>> userCustomResources;
   private Gson gson;

   /**
    * 생성자
    * @param serverIp 레모트의 세션 분석 서버의 아이피
    * @param serverPort 레모트의 포트
    */
   public NluClient(String serverIp, int serverPort) {
      this(serverIp, serverPort, null);
   }

   /**
    * 생성자
    * @param serverIp 레모트의 세션 분석 서버의 아이피
    * @param serverPort 레모트의 포트
    * @param userCustomResources 사용자정의 질문분석 리소스
    */
   public NluClient(String serverIp, int serverPort, Map<String, Class<? extends Resource>> userCustomResources) {
      // A null or empty address is not stored, so serverIp stays null.
      if(serverIp != null && serverIp.length() > 0) {
         this.serverIp = serverIp;
      }
      this.serverPort = serverPort;
      this.userCustomResources = userCustomResources;
      // Runs newCommand so that gson exists before the first get and the error state starts
      // cleared.
      newCommand();
   }

   /**
    * 연결 및 응답 대기 최대 시간을 설정한다.
    * @param socketConnectTimeOut 연결 최대 시간 (밀리세컨드)
    * @param socketReadTimeOut 응답 대기 최대 시간 (밀리세컨드)
    */
   public void setTimeOut(int socketConnectTimeOut, int socketReadTimeOut) {
      // The int values are widened to long. Both are in milliseconds.
      this.socketConnectTimeOut = socketConnectTimeOut;
      this.socketReadTimeOut = socketReadTimeOut;
   }

   /**
    * 새로운 command 를 생성한다.
    */
   public void newCommand() {
      errorCode = 0;
      // This sets the message to null, not the empty string the field starts with.
      errorMessage = null;
      // Gson is built only once per client, so later newCommand calls only reset the error state.
      if (gson == null) {
         gson = CommonUtil.createGson(userCustomResources);
      }
   }

   /**
    * 지정한 질문에 대해 레모트의 NLU 를 실행한다.
    * @param question 질문
    * @return 분석 데이터
    */
   public Analysis get(String question) {
      // A depth of 1 matches the default in NluRequest.
      return get(question, 1, null);
   }

   /**
    * 지정한 질문에 대해 레모트의 NLU 를 실행한다.
    * @param question 질문
    * @param max beam search depth
    * @return 분석 데이터
    */
   public Analysis get(String question, int max) {
      return get(question, max, null);
   }

   /**
    * 지정한 질문에 대해 레모트의 NLU 를 실행한다.
    * @param question 질문
    * @param privateParamsMap 전달인자
    * @return 분석 데이터
    */
   public Analysis get(String question, Map<String, String> privateParamsMap) {
      return get(question, 1, privateParamsMap);
   }

   /**
    * 지정한 질문에 대해 레모트의 NLU 를 실행한다.
    * @param question 질문
    * @param max beam search depth
    * @param privateParamsMap 전달인자
    * @return 분석 데이터
    */
   public Analysis get(String question, int max, Map<String, String> privateParamsMap) {
      NRPCClient transceiver = null;
      try {
         NluRequest request = new NluRequest();
         request.privateParamsMap = privateParamsMap;
         request.question = question;
         request.max = max;

         // Every call opens its own connection, which the finally block closes. No connection is
         // reused between calls.
         transceiver = new NRPCClient(serverIp, serverPort, this.socketConnectTimeOut, gson);
         transceiver.connect();

         Response response = transceiver.call("nlu", request, this.socketReadTimeOut);

         // Each completed round trip overwrites the code and message from the previous call.
         this.errorCode = response.errorCode();
         this.errorMessage = response.errorReason();

         // A reply that is not an Analysis throws ClassCastException here, which the catch turns
         // into null.
         return (Analysis)response.getReturn();
      } catch (Exception ce) {
         // Only the message is set on this path. errorCode keeps its earlier value, and null is
         // returned.
         errorMessage = ce.getMessage();
         return null;
      } finally {
         if (transceiver != null) {
            transceiver.close();
         }
      }
   }

   /**
    * nlu 를 실행하는 도중에 에러가 발생한 경우 이 에러를 얻기 위한 에러코드를 얻는다.
    * 0 이 아닌 값이면 에러가 발생했다는 것을 의미한다.
    * @return 에러코드
    */
   public int getLastErrorCode() {
      return this.errorCode;
   }

   /**
    * nlu 를 실행하는 도중에 에러가 발생한 경우 이 에러를 얻기 위한 에러메세지를 얻는다.
    * @return 에러메세지
    */
   public String getLastErrorMessage() {
      return this.errorMessage;
   }
}
