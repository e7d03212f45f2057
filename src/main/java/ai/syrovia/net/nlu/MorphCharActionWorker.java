/*
 * Serves GET and POST on /morph/get: it turns the request into a question string, splits it with
 * MorphTokenManager, and sends the resulting list of MorphCharacter back through the responser.
 */
package ai.syrovia.net.nlu;

import ai.syrovia.net.util.CommonUtil;
import ai.syrovia.nlu.util.nlp.MorphCharacter;
import ai.syrovia.nlu.util.nlp.MorphTokenManager;

import com.google.gson.Gson;
import com.syrovia.nrpc.AbstractHandler;
import com.syrovia.nrpc.AbstractHandlers;
import com.syrovia.nrpc.AbstractResponser;

import io.netty.handler.codec.http.HttpMethod;

import java.util.List;
import java.util.Map;

public class MorphCharActionWorker extends AbstractHandler<String, List<MorphCharacter>> {
   private final Gson gson = CommonUtil.createGson(null);
   
   @Override
   protected String unmarshalRESTRequest(HttpMethod method, String uriPath, Map<String, String> uriParams, Map<String, List<String>> queryParams, String httpContent) throws Exception {
      if(method == HttpMethod.POST) {
         // The POST body is parsed by Gson as a JSON value of type String, not used as raw text.
         return gson.fromJson(httpContent, String.class);
      } else if(method == HttpMethod.GET) {
         // Only the first value of the "question" query parameter is used, and any further values
         // are ignored.
         List<String> plist = queryParams.get("question");
         return plist.get(0);
      }
      // Methods other than GET and POST yield a null request.
      return null;
   }

   @Override
   protected void doExecute(String request, AbstractResponser<List<MorphCharacter>> responser) {
      MorphTokenManager tokenManager = new MorphTokenManager(request);
      responser.onResponse(tokenManager.getMorphCharacterList());
   }

   /**
    * The same instance answers both HTTP methods on one path, and no RPC name is registered.
    */
   protected void registerHandler(AbstractHandlers handlers) {
      handlers.registerRESTHandler(HttpMethod.GET, "/morph/get", this);
      handlers.registerRESTHandler(HttpMethod.POST, "/morph/get", this);
   }

}
