/*
 * Copies the editable personal fields of a User into a Gson-serializable body, with its default
 * address under the address key. UserPersonalDetailRequest wraps that body under a user key.
 */
package br.com.caltavex.app.models;

import com.google.gson.annotations.SerializedName;

public class UserPersonalDetail {

    @SerializedName("name")
    public String name;

    @SerializedName("email")
    public String email;

    @SerializedName("gender")
    public String gender;

    @SerializedName("taxpayer_registry")
    public String taxpayerRegistry;

    @SerializedName("phone_number")
    public String phoneNumber;

    @SerializedName("birth_date")
    public String birthDate;

    public Address address;

    /**
     * Assignment copies references, so address is the same object as the user's defaultAddress.
     * The user argument must be non-null.
     */
    public UserPersonalDetail(User user) {
        this.name = user.name;
        this.email = user.email;
        this.gender = user.gender;
        this.taxpayerRegistry = user.taxpayerRegistry;
        this.phoneNumber = user.phoneNumber;
        this.birthDate = user.birthDate;
        this.address = user.defaultAddress;
    }

    public static class UserPersonalDetailRequest {
        public UserPersonalDetail user;

        /**
         * Builds the nested body straight from the given user.
         */
        public UserPersonalDetailRequest(User user) {
            this.user = new UserPersonalDetail(user);
        }
    }
}
