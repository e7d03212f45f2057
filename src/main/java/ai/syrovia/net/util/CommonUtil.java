/*
 * Builds a Gson from the NRPC default builder, adding deserializers for the abstract Resource and
 * AbsSemanticTerm types. Callers can supply extra resource classes by key, and these are
 * registered on the resource deserializer before the Gson is created.
 */
package ai.syrovia.net.util;

import ai.syrovia.nlu.model.AbsSemanticTerm;
import ai.syrovia.nlu.model.Resource;
import ai.syrovia.nlu.model.ResourceDeserializer;
import ai.syrovia.nlu.model.SemanticTermDeserializer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syrovia.nrpc.gson.GsonTools;

import java.util.Map;

public class CommonUtil {

    private CommonUtil() {

    }

    public static Gson createGson(Map<String, Class<? extends Resource>> customResourceClasses) {
        GsonBuilder gsonBuilder = GsonTools.getDefaultGsonBuilder();

        ResourceDeserializer resourceDeserializer = new ResourceDeserializer();

        // A null map is allowed and simply adds no custom resource classes.
        if (customResourceClasses != null) {
            for (Map.Entry<String, Class<? extends Resource>> entry : customResourceClasses.entrySet()) {
                resourceDeserializer.addResource(entry.getKey(), entry.getValue());
            }
        }

        SemanticTermDeserializer semanticTermDeserializer = new SemanticTermDeserializer();

        // Each adapter is registered for its exact declared type, so fields declared as
        // AbsSemanticTerm or Resource go through these deserializers.
        gsonBuilder.registerTypeAdapter(AbsSemanticTerm.class, semanticTermDeserializer);
        gsonBuilder.registerTypeAdapter(Resource.class, resourceDeserializer);
        return gsonBuilder.create();
    }
}
