// 대역(stand-in): NLU 엔진(ai.syrovia.nlu)의 설정. 실제 엔진은 어느 저장소에도 없다.
package ai.syrovia.nlu.conf;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 프로젝트별 NLU 설정과 사전 리소스
 */
public class NluConfig {
   public final String project;
   public final String filename;
   public File dictionaryFile;

   /**
    * 단어별 분류 목록 (한 단어에 여러 해석)
    */
   public volatile Map<String, List<String>> dictionary = new LinkedHashMap<>();

   public NluConfig(String project, String filename) {
      this.project = project;
      this.filename = filename;
   }

   /**
    * 사전 파일 경로(nlu.resource.dictionary)는 ini 파일의 폴더를 기준으로 한다.
    */
   public void loadCustomConfig(Map<String, String> conf) throws Exception {
      dictionaryFile = new File(new File(filename).getAbsoluteFile().getParentFile(), conf.get("nlu.resource.dictionary"));
   }

   /**
    * @param dataType all 또는 dictionary
    * @return 다시 읽었으면 true, 모르는 종류면 false
    */
   public boolean reloadResource(String dataType) throws Exception {
      if (!"all".equals(dataType) && !"dictionary".equals(dataType)) {
         return false;
      }
      Map<String, List<String>> words = new LinkedHashMap<>();
      for (String line : Files.readAllLines(dictionaryFile.toPath(), StandardCharsets.UTF_8)) {
         String[] entry = line.split("\t");
         if (entry.length == 2) {
            words.computeIfAbsent(entry[0].trim(), k -> new ArrayList<>()).add(entry[1].trim());
         }
      }
      dictionary = words;
      return true;
   }
}
