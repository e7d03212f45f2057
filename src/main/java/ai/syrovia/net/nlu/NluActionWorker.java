/*
 * Handles NLU analysis requests that arrive over RPC under the name "nlu" or over REST at
 * /nlu/get. An NluRequest is built from a JSON body, a JSON RPC argument or the query parameters,
 * and doExecute passes its question, max and private parameters to a SemanticAnalyzer built from
 * the shared config, then returns the Analysis through the responser.
 */
package ai.syrovia.net.nlu;

import ai.syrovia.net.client.NluRequest;
import ai.syrovia.net.util.CommonUtil;
import ai.syrovia.nlu.conf.NluConfig;
import ai.syrovia.nlu.model.Analysis;
import ai.syrovia.nlu.semantic.SemanticAnalyzer;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.syrovia.nrpc.AbstractHandler;
import com.syrovia.nrpc.AbstractHandlers;
import com.syrovia.nrpc.AbstractResponser;

import io.netty.handler.codec.http.HttpMethod;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NluActionWorker extends AbstractHandler<NluRequest, Analysis> {
   private final Gson gson = CommonUtil.createGson(null);

   private NluConfig config;

   public NluActionWorker(NluConfig config) {
      this.config = config;
   }

   @Override
   protected NluRequest unmarshalRESTRequest(HttpMethod method, String uriPath, Map<String, String> uriParams, Map<String, List<String>> queryParams, String httpContent) throws Exception {
      if(method == HttpMethod.POST) {
         return gson.fromJson(httpContent, NluRequest.class);
      } else if(method == HttpMethod.GET) {
         NluRequest req = new NluRequest();

         List<String> plist = queryParams.get("question");
         req.question = plist.get(0);

         // When "max" is absent, the NluRequest default of 1 is kept, and a non-numeric value
         // throws NumberFormatException.
         List<String> mxlist = queryParams.get("max");
         if(mxlist != null && !mxlist.isEmpty()) {
            req.max = Integer.parseInt(mxlist.get(0));
         }

         // pp 형식: key|value,key|value
         plist = queryParams.get("pp");
         if(plist != null && !plist.isEmpty()) {
            req.privateParamsMap = new HashMap<>();
            // Entries are split on commas and each pair on a pipe, with both sides trimmed, so
            // "lang|ko, mode|fast" gives {lang=ko, mode=fast}, and a repeated key keeps its last
            // value.
            for(String pp : plist.get(0).split("\\,")) {
               String[] params = pp.split("\\|");
               req.privateParamsMap.put(params[0].trim(), params[1].trim());
            }
         }
         return req;
      }
      return null;
   }

   @Override
   protected NluRequest unmarshalJSONRequest(String className, JsonElement argument) throws ClassNotFoundException {
      return gson.fromJson(argument, NluRequest.class);
   }

   @Override
   protected void doExecute(NluRequest request, AbstractResponser<Analysis> responser) {
      // A new analyzer is made for each request, so no analyzer state carries over between calls.
      SemanticAnalyzer runner = new SemanticAnalyzer(this.config);
      responser.onResponse(runner.analyseQuestion(request.question, request.max, request.privateParamsMap));
   }

   protected void registerHandler(AbstractHandlers handlers) {
      // "nlu" is the method name that NluClient calls.
      handlers.registerRPCHandler("nlu", this);
      handlers.registerRESTHandler(HttpMethod.GET, "/nlu/get", this);
      handlers.registerRESTHandler(HttpMethod.POST, "/nlu/get", this);
   }

}
