package ai.syrovia.net.client;

import ai.syrovia.net.resource.ResourceRequestDataSet;
import ai.syrovia.net.util.CommonUtil;

import com.google.gson.Gson;
import com.syrovia.nrpc.client.NRPCClient;
import com.syrovia.nrpc.client.Response;

/**
 * NLU 리소스를 업데이트하기 위한 클라이언트 클래스이다.
 * 클라이언트 사용방법은 다음과 같다.
 * public class Test {
 *
 *    public static void main(String[] args) throws ClassNotFoundException {
 *       ResourceRequestDataSet req = new ResourceRequestDataSet();
 *       req.dataType = "all";
 *       req.projectId = "";
 *       req.project = "common";
 *       req.service = "";
 *       ResourceUpdateClient client = new ResourceUpdateClient("127.0.0.1", 4891);
 *       boolean result = client.get(req);
 *       System.out.println(result);
 *    }
 * }
 */
public class ResourceUpdateClient {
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
    * Built once, with no custom resource types.
    */
   private Gson gson;

   /**
    * 생성자
    * @param serverIp 레모트의 세션 분석 서버의 아이피
    * @param serverPort 레모트의 포트
    */
   public ResourceUpdateClient(String serverIp, int serverPort) {
      // A null or empty address is not stored, so serverIp stays null.
      if(serverIp != null && serverIp.length() > 0) {
         this.serverIp = serverIp;
      }
      this.serverPort = serverPort;
      newCommand();
   }

   /**
    * 연결 및 응답 대기 최대 시간을 설정한다.
    * @param socketConnectTimeOut 연결 최대 시간 (밀리세컨드)
    * @param socketReadTimeOut 응답 대기 최대 시간 (밀리세컨드)
    */
   public void setTimeOut(int socketConnectTimeOut, int socketReadTimeOut) {
      this.socketConnectTimeOut = socketConnectTimeOut;
      this.socketReadTimeOut = socketReadTimeOut;
   }

   /**
    * 새로운 command 를 생성한다.
    */
   public void newCommand() {
      errorCode = 0;
      errorMessage = null;
      if (gson == null) {
         gson = CommonUtil.createGson(null);
      }
   }

   /**
    * 레모트의 sa 에 요청을 보낸다.
    * @param request 요청정보
    * @return 성공이면 true, 실패면 false
    */
   public boolean get(ResourceRequestDataSet request) {
      NRPCClient transceiver = null;
      try {
         // Every call opens its own connection, which the finally block closes.
         transceiver = new NRPCClient(serverIp, serverPort, this.socketConnectTimeOut, gson);
         transceiver.connect();

         // "nluupdate" must equal the RPC name that NluResourceWorker registers.
         Response response = transceiver.call("nluupdate", request, this.socketReadTimeOut);

         this.errorCode = response.errorCode();
         this.errorMessage = response.errorReason();

         // A null return fails when unboxed to boolean. The catch turns that failure into false.
         return (Boolean)response.getReturn();
      } catch (Exception ce) {
         // Only the message is set here. errorCode keeps its earlier value.
         errorMessage = ce.getMessage();
         return false;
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
