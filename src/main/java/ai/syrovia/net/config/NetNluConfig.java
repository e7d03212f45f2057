/*
 * Adds four integer settings, the REST and API ports and thread counts, to the base NLU
 * configuration, and reads them from a key/value map after the parent loads its own entries.
 */
package ai.syrovia.net.config;

import ai.syrovia.nlu.conf.NluConfig;

import java.util.Map;

public class NetNluConfig extends NluConfig {
   public int nluRestPort;
   public int nluRestThread;
   public int nluApiPort;
   public int nluApiThread;

   public NetNluConfig(String project, String filename) {
      super(project, filename);
   }

   @Override
   public void loadCustomConfig(Map<String, String> conf) throws Exception {
      super.loadCustomConfig(conf);

      // A missing key leaves its field unchanged, which is 0 unless it was set before, and a
      // non-numeric value throws NumberFormatException out of this method.
      String tmpStr = conf.get("nlu.server.rest.port");
      if(tmpStr != null) {
         this.nluRestPort = Integer.parseInt(tmpStr);
      }

      tmpStr = conf.get("nlu.server.rest.thread");
      if(tmpStr != null) {
         this.nluRestThread = Integer.parseInt(tmpStr);
      }

      tmpStr = conf.get("nlu.server.api.port");
      if(tmpStr != null) {
         this.nluApiPort = Integer.parseInt(tmpStr);
      }

      tmpStr = conf.get("nlu.server.api.thread");
      if(tmpStr != null) {
         this.nluApiThread = Integer.parseInt(tmpStr);
      }
   }
}
