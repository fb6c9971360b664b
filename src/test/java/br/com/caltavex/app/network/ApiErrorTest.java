package br.com.caltavex.app.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class ApiErrorTest {
  private final Gson gson = new GsonBuilder()
      .registerTypeAdapter(ApiError.class, new ApiError.ApiErrorDeserializer()).create();

  @Test
  public void keepsOnlyArrayMembersAndTheirPrimitiveItems() {
    ApiError error = gson.fromJson(
        "{\"email\":[\"inválido\",3,null,{}],\"password\":[],\"detail\":\"x\"}", ApiError.class);

    assertEquals(Arrays.asList("inválido", "3"), error.errors.get("email"));
    assertEquals(Collections.emptyList(), error.errors.get("password"));
    assertFalse(error.errors.containsKey("detail"));
  }

  @Test
  public void nonObjectBodyGivesNoError() {
    assertNull(gson.fromJson("[\"erro\"]", ApiError.class));
  }
}
