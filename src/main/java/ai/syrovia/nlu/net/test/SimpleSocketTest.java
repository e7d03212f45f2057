/*
 * Sends one sentence to an NLU server at a fixed local address and port, then prints the analysis
 * as indented JSON or prints the client's last error message.
 */
package ai.syrovia.nlu.net.test;

import ai.syrovia.net.client.NluClient;
import ai.syrovia.nlu.model.Analysis;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class SimpleSocketTest {

    public static void main(String[] args) {
        NluClient client = new NluClient("127.0.0.1", 2915, null);

        Analysis analysis = client.get("버락 오바마의 아버지가 태어난 날짜는");

        // A null result means the request failed, and the client keeps the reason.
        if (analysis == null) {
            System.out.println(client.getLastErrorMessage());
        } else {
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            System.out.println(gson.toJson(analysis));
        }
    }
}
