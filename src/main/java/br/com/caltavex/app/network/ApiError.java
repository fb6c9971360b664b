/*
 * Turns a JSON error object into a map from each property name to the list of its string messages,
 * keeping only properties whose value is an array.
 */
package br.com.caltavex.app.network;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ApiError {
  public HashMap<String, ArrayList<String>> errors;

  public static class ApiErrorDeserializer implements JsonDeserializer<ApiError> {
    @Override
    public ApiError deserialize(final JsonElement json, final Type typeOfT,
        final JsonDeserializationContext context) throws JsonParseException {
      if (json.isJsonObject()) {
        final ApiError e = new ApiError();
        e.errors = new HashMap<>();

        final JsonObject jsonObject = json.getAsJsonObject();
        final Set<Map.Entry<String, JsonElement>> attrs = jsonObject.entrySet();

        for (Map.Entry<String, JsonElement> attr : attrs) {
          final JsonElement value = attr.getValue();

          // Properties with non-array values are skipped, so {"base":"x"} leaves errors empty.
          if (value.isJsonArray()) {
            final JsonArray jsonErrors = value.getAsJsonArray();
            final ArrayList<String> errors = new ArrayList<String>();
            for (int i = 0; i < jsonErrors.size(); ++i) {
              final JsonElement jsonError = jsonErrors.get(i);
              // Primitive elements are kept as strings, so {"email":["is invalid",3,{}]} yields
              // email -> [is invalid, 3]; objects and nulls are dropped.
              if (jsonError.isJsonPrimitive() && !jsonError.isJsonNull()) {
                errors.add(jsonError.getAsString());
              }
            }
            e.errors.put(attr.getKey(), errors);
          }
        }

        return e;
      }

      // Any non-object JSON, such as an array or a bare string, yields null rather than an empty
      // ApiError.
      return null;
    }
  }
}
