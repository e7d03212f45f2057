/*
 * Starts one NLU server for the whole class and checks it through the RPC client on port 2915 and
 * plain HTTP on port 2916. Both paths are checked for question analysis, error reporting, resource
 * reload and character splitting. Every test shares that server and its dictionary.
 * reloadsResources edits the dictionary file and the loaded dictionary, and restores both before
 * it ends. Methods without @Order get JUnit's default order value, so the Integer.MAX_VALUE order
 * puts the port-conflict test after all of them.
 */
package ai.syrovia.net;

import static org.junit.jupiter.api.Assertions.*;

import ai.syrovia.net.client.NluClient;
import ai.syrovia.net.client.ResourceUpdateClient;
import ai.syrovia.net.resource.ResourceRequestDataSet;
import ai.syrovia.net.server.NluSocketMain;
import ai.syrovia.nlu.model.Analysis;
import ai.syrovia.nlu.model.DictionaryResource;
import ai.syrovia.nlu.model.Resource;
import ai.syrovia.nlu.model.SemanticTerm;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * 실제 서버를 띄우고 RPC 와 REST 로 각 작업을 확인한다.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class NluServerTest {
   /**
    * The tests expect three dictionary terms here, the second being 아버지 at index 8 (버락=0-1,
    * space=2, 오바마의=3-6, space=7).
    */
   static final String QUESTION = "버락 오바마의 아버지가 태어난 날짜는";

   /**
    * Registered on the client for the resource name dictionary, so the JSON's category key fills
    * this public field instead of DictionaryResource's.
    */
   public static class CustomResource extends Resource {
      public String category;
   }

   @BeforeAll
   static void start() throws Exception {
      NluSocketMain.startServer();
   }

   @AfterAll
   static void stop() {
      NluSocketMain.closeMain();
   }

   /**
    * Sends GET when post is null and POST otherwise. It returns the status and body joined by a
    * space, e.g. "200 false". HttpClient does not throw on 404 or 500, so error statuses come back
    * as strings too.
    */
   static String http(String path, String post) throws Exception {
      HttpRequest.Builder request = HttpRequest.newBuilder(URI.create("http://127.0.0.1:2916" + path));
      if (post != null) {
         request.POST(HttpRequest.BodyPublishers.ofString(post));
      }
      HttpResponse<String> response = HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString());
      return response.statusCode() + " " + response.body();
   }

   /**
    * Encodes as UTF-8 for the Korean text and the separators in pp; "user|kim,lang|ko" becomes
    * "user%7Ckim%2Clang%7Cko".
    */
   static String encode(String text) {
      return URLEncoder.encode(text, StandardCharsets.UTF_8);
   }

   @Test
   void analysesQuestionOverRpc() {
      Analysis analysis = new NluClient("127.0.0.1", 2915).get(QUESTION);
      assertEquals(3, analysis.terms.size());
      SemanticTerm father = (SemanticTerm) analysis.terms.get(1);
      assertEquals("아버지", father.text);
      assertEquals(8, father.begin);
      // With no limit given, each term is expected to carry one interpretation only, as the next
      // line checks.
      assertEquals("관계", ((DictionaryResource) father.resources.get(0)).category);
      assertEquals(1, father.resources.size());

      // A max of 2 lets 아버지 keep its second interpretation; the private params are expected back
      // unchanged.
      analysis = new NluClient("127.0.0.1", 2915).get(QUESTION, 2, Map.of("user", "kim"));
      assertEquals(2, ((SemanticTerm) analysis.terms.get(1)).resources.size());
      assertEquals(Map.of("user", "kim"), analysis.privateParams);

      // The third argument maps a resource name to the class the client decodes it into.
      analysis = new NluClient("127.0.0.1", 2915, Map.of("dictionary", CustomResource.class)).get(QUESTION);
      assertEquals("시간", ((CustomResource) ((SemanticTerm) analysis.terms.get(2)).resources.get(0)).category);
   }

   @Test
   void rpcFailuresGiveNullAndMessage() {
      // Nothing is expected to listen on port 1, so the failed connection must surface as a null
      // result plus a stored message, not an exception.
      NluClient client = new NluClient("127.0.0.1", 1);
      assertNull(client.get(QUESTION));
      assertNotNull(client.getLastErrorMessage());

      client = new NluClient("127.0.0.1", 2915);
      // A null question is expected to fail with a nonzero error code and a message naming
      // NullPointerException, again through the getters.
      assertNull(client.get(null));
      assertNotEquals(0, client.getLastErrorCode());
      assertTrue(client.getLastErrorMessage().contains("NullPointerException"));
   }

   @Test
   void analysesQuestionOverHttp() throws Exception {
      String get = http("/nlu/get?question=" + encode(QUESTION) + "&max=2&pp=" + encode("user|kim,lang|ko"), null);
      assertTrue(get.startsWith("200 {\"question\":\"" + QUESTION + "\""), get);
      // The expected key order (lang before user) differs from the order sent, so this check
      // depends on how the server orders the map.
      assertTrue(get.contains("\"privateParams\":{\"lang\":\"ko\",\"user\":\"kim\"}"), get);
      assertTrue(get.contains("{\"category\":\"관계\",\"name\":\"dictionary\"},{\"category\":\"가족\""), get);

      // A POST body carrying only question must work; 날짜 is then found at begin 0.
      String post = http("/nlu/get", "{\"question\":\"날짜\"}");
      assertTrue(post.contains("\"terms\":[{\"text\":\"날짜\",\"begin\":0"), post);
      assertTrue(http("/nlu/none", null).startsWith("404"));
   }

   @Test
   void reloadsResources() throws Exception {
      ResourceRequestDataSet request = new ResourceRequestDataSet();
      request.project = "adam";
      request.dataType = "unknown";
      // An unknown dataType must be refused, over RPC here and over HTTP GET on the next line.
      assertFalse(new ResourceUpdateClient("127.0.0.1", 2915).get(request));
      assertEquals("200 false", http("/nlu/update?project=adam&dataType=unknown", null));

      // Resolved against the working directory, so the test must run from a folder whose parent
      // holds conf.
      Path dictionary = Path.of("../conf/dictionary.txt");
      String original = Files.readString(dictionary);
      // finally puts the file back even when an assertion fails.
      try {
         // Appends a tab-separated entry for 태어난, which occurs in QUESTION, so after the reload
         // one more term (4) is expected.
         Files.writeString(dictionary, original + "태어난\t사건\n");
         request.dataType = "all";
         assertTrue(new ResourceUpdateClient("127.0.0.1", 2915).get(request));
         assertEquals(4, new NluClient("127.0.0.1", 2915).get(QUESTION).terms.size());
      } finally {
         Files.writeString(dictionary, original);
      }
      // Reloads from the restored file so the server's dictionary again gives 3 terms, which later
      // tests rely on.
      assertEquals("200 true", http("/nlu/update", "{\"project\":\"adam\",\"dataType\":\"dictionary\"}"));
      assertEquals(3, new NluClient("127.0.0.1", 2915).get(QUESTION).terms.size());
   }

   @Test
   void splitsMorphCharacters() throws Exception {
      assertEquals("200 [{\"character\":\"가\",\"index\":0,\"type\":\"HANGUL\"},{\"character\":\" \",\"index\":1,\"type\":\"SPACE\"},"
            + "{\"character\":\"A\",\"index\":2,\"type\":\"ALPHA\"},{\"character\":\"1\",\"index\":3,\"type\":\"DIGIT\"},"
            + "{\"character\":\"?\",\"index\":4,\"type\":\"SYMBOL\"}]", http("/morph/get?question=" + encode("가 A1?"), null));
      // The POST body is a JSON string literal; 바 is its second character, index 1.
      assertTrue(http("/morph/get", "\"오바\"").contains("{\"character\":\"바\",\"index\":1,\"type\":\"HANGUL\"}"));
   }

   /** 두 번째 시작은 설정을 다시 읽으므로 마지막에 한다 */
   @Test
   @Order(Integer.MAX_VALUE)
   void takenPortFailsStart() {
      // The first server still holds its ports, so a second start must throw, with a message
      // beginning "Socket Create failure".
      Exception failure = assertThrows(Exception.class, NluSocketMain::startServer);
      assertTrue(failure.getMessage().startsWith("Socket Create failure"));
   }
}
