/*
 * Reloads the NLU resources of one project on request, over RPC as "nluupdate" or over REST at
 * /nlu/update, and replies with a Boolean. The request comes from a JSON body or from query
 * parameters, and doExecute looks up the project's config in ConfigManager and asks it to reload
 * the given data type.
 */
package ai.syrovia.net.resource;

import ai.syrovia.net.util.CommonUtil;
import ai.syrovia.nlu.conf.ConfigManager;
import ai.syrovia.nlu.conf.NluConfig;

import com.google.gson.Gson;
import com.syrovia.nrpc.AbstractHandler;
import com.syrovia.nrpc.AbstractHandlers;
import com.syrovia.nrpc.AbstractResponser;

import io.netty.handler.codec.http.HttpMethod;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NluResourceWorker extends AbstractHandler<ResourceRequestDataSet, Boolean> {
   private Logger logger = LoggerFactory.getLogger(NluResourceWorker.class);
   private final Gson gson = CommonUtil.createGson(null);
   
   @Override
   protected ResourceRequestDataSet unmarshalRESTRequest(HttpMethod method, String uriPath, Map<String, String> uriParams, Map<String, List<String>> queryParams, String httpContent) throws Exception {
      if(method == HttpMethod.POST) {
         return gson.fromJson(httpContent, ResourceRequestDataSet.class);
      } else if(method == HttpMethod.GET) {
         ResourceRequestDataSet req = new ResourceRequestDataSet();
         // Each field takes the first value of its query parameter and stays null when that
         // parameter is missing or empty.
         List<String> params = queryParams.get("projectId");
         if(params != null && params.size() > 0) {
            req.projectId = params.get(0);
         }
         params = queryParams.get("project");
         if(params != null && params.size() > 0) {
            req.project = params.get(0);
         }
         params = queryParams.get("service");
         if(params != null && params.size() > 0) {
            req.service = params.get(0);
         }
         params = queryParams.get("dataType");
         if(params != null && params.size() > 0) {
            req.dataType = params.get(0);
         }
         return req;
      }
      return null;
   }

   @Override
   protected void doExecute(ResourceRequestDataSet request, AbstractResponser<Boolean> responser) {
      boolean success = false;
      try {
         NluConfig config = ConfigManager.getinstance().getConfig(request.project);
         // A project with no registered config is reported as success, so false comes only from
         // reloadResource itself or from an exception.
         if(config != null) {
            success = config.reloadResource(request.dataType);
         } else {
            success = true;
         }
      } catch (Exception ce) {
         // Exceptions are logged and not rethrown, so the responser is still called with false.
         logger.error("Exception occurred during reloadResource...{}", ce);
      }
      responser.onResponse(success);
   }

   protected void registerHandler(AbstractHandlers handlers) {
      // "nluupdate" is the method name that ResourceUpdateClient calls.
      handlers.registerRPCHandler("nluupdate", this);
      handlers.registerRESTHandler(HttpMethod.GET, "/nlu/update", this);
      handlers.registerRESTHandler(HttpMethod.POST, "/nlu/update", this);
   }

}
