/*
 * Lists the four voucher states and a Gson deserializer that maps the server's state strings onto
 * them, ignoring case.
 */
package br.com.caltavex.app.models;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public enum VoucherState {
    Opened, Rejected, Accepted, Used;

    public static class VoucherStateDeserializer implements JsonDeserializer<VoucherState> {

        @Override
        public VoucherState deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            if (json.isJsonPrimitive()) {
                final String stringValue = json.getAsString();

                if (stringValue.equalsIgnoreCase("rejected"))
                    return VoucherState.Rejected;
                if (stringValue.equalsIgnoreCase("accepted"))
                    return VoucherState.Accepted;
                if (stringValue.equalsIgnoreCase("used"))
                    return VoucherState.Used;
                if (stringValue.equalsIgnoreCase("opened"))
                    return VoucherState.Opened;
            }
            return null;
        }
    }
}
