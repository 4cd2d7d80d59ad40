// Stand-in for the rewards feed SDK's user profile (com.zenvitec.buzzad.benefit.core.models, not
// served): the user ID, birth year and gender the SDK hands to the feed, built from an earlier
// profile so unset fields keep their values.
package com.zenvitec.buzzad.benefit.core.models;

public class UserProfile {
    public enum Gender {
        MALE,
        FEMALE
    }

    private final String userId;
    private final Integer birthYear;
    private final Gender gender;

    private UserProfile(String userId, Integer birthYear, Gender gender) {
        this.userId = userId;
        this.birthYear = birthYear;
        this.gender = gender;
    }

    public String getUserId() {
        return userId;
    }

    public Integer getBirthYear() {
        return birthYear;
    }

    public Gender getGender() {
        return gender;
    }

    public static class Builder {
        private String userId;
        private Integer birthYear;
        private Gender gender;

        public Builder(UserProfile profile) {
            if (profile != null) {
                userId = profile.userId;
                birthYear = profile.birthYear;
                gender = profile.gender;
            }
        }

        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder birthYear(int birthYear) {
            this.birthYear = birthYear;
            return this;
        }

        public Builder gender(Gender gender) {
            this.gender = gender;
            return this;
        }

        public UserProfile build() {
            return new UserProfile(userId, birthYear, gender);
        }
    }
}
