/*
 * ProductAndDetails pairs a Product with its ProductDetails, and its nested deserializer builds
 * the pair from a two-element JSON array.
 */
package br.com.caltavex.app.models;

import br.com.caltavex.app.network.ApiClient;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class ProductAndDetails {

    public Product product;

    public ProductDetails productDetails;

    public static class ProductAndDetailsDeserializer implements JsonDeserializer<ProductAndDetails> {
        @Override
        public ProductAndDetails deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            ProductAndDetails productAndDetails = null;
            if(json.isJsonArray()) {
                JsonArray array = json.getAsJsonArray();
                Gson parser = ApiClient.builder.create();

                productAndDetails = new ProductAndDetails();
                productAndDetails.productDetails = parser.fromJson(array.get(0), ProductDetails.class);
                productAndDetails.product = parser.fromJson(array.get(1), Product.class);
            }
            return productAndDetails;
        }
    }
}
