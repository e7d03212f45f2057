// 대역(stand-in): NLU 엔진(ai.syrovia.nlu)의 형태소 문자. 실제 엔진은 어느 저장소에도 없다.
package ai.syrovia.nlu.util.nlp;

/**
 * 문장의 한 문자와 그 종류
 */
public class MorphCharacter {
   public enum Type { HANGUL, ALPHA, DIGIT, SPACE, SYMBOL }

   public char character;
   public int index;
   public Type type;

   public MorphCharacter(char character, int index) {
      this.character = character;
      this.index = index;
      if (Character.UnicodeScript.of(character) == Character.UnicodeScript.HANGUL) {
         type = Type.HANGUL;
      } else if (Character.isLetter(character)) {
         type = Type.ALPHA;
      } else if (Character.isDigit(character)) {
         type = Type.DIGIT;
      } else if (Character.isWhitespace(character)) {
         type = Type.SPACE;
      } else {
         type = Type.SYMBOL;
      }
   }
}
