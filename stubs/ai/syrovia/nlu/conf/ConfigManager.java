// 대역(stand-in): NLU 엔진(ai.syrovia.nlu)의 설정 관리자. 실제 엔진은 어느 저장소에도 없다.
package ai.syrovia.nlu.conf;

import java.io.File;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 프로젝트별 설정을 읽어 보관한다.
 */
public class ConfigManager {
   private static final ConfigManager instance = new ConfigManager();

   private final Map<String, NluConfig> configs = Collections.synchronizedMap(new HashMap<>());

   public static ConfigManager getinstance() {
      return instance;
   }

   /**
    * ini 파일(key=value)을 읽어 type 의 설정을 만들고 리소스를 읽는다.
    */
   public <T extends NluConfig> T loadConfig(String project, File file, Class<T> type) throws Exception {
      Properties properties = new Properties();
      try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
         properties.load(reader);
      }
      Map<String, String> conf = new HashMap<>();
      for (String key : properties.stringPropertyNames()) {
         conf.put(key, properties.getProperty(key).trim());
      }
      T config = type.getConstructor(String.class, String.class).newInstance(project, file.getPath());
      config.loadCustomConfig(conf);
      config.reloadResource("all");
      configs.put(project, config);
      return config;
   }

   /**
    * @return 읽은 적 없는 프로젝트면 null
    */
   public NluConfig getConfig(String project) {
      return configs.get(project);
   }
}
