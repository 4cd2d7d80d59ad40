// Stand-in for the CPC banner SDK's ad request (com.velviria.man.data.a_2, shrunk name, not
// served): holds what the rewards SDK puts in it (placement codes, app, size, user, age check).
package com.velviria.man.data;

public class a_2 {
    public String name = "";
    public String version = "";
    public int publisherCode;
    public int mediaCode;
    public int sectionCode;
    public String storeUrl;
    public String packageName;
    public String appName;
    public int width;
    public int height;
    public String gender = "";
    public String age = "";
    public String userId = "";
    public String email = "";
    public int ageVerified;

    /** Placement: request name and version, publisher/media/section codes, app and banner size. */
    public void n0(String name, String version, int publisherCode, int mediaCode, int sectionCode,
                   String storeUrl, String packageName, String appName, int width, int height) {
        this.name = name;
        this.version = version;
        this.publisherCode = publisherCode;
        this.mediaCode = mediaCode;
        this.sectionCode = sectionCode;
        this.storeUrl = storeUrl;
        this.packageName = packageName;
        this.appName = appName;
        this.width = width;
        this.height = height;
    }

    /** The user: gender code, age, user id and e-mail. */
    public void q0(String gender, String age, String userId, String email) {
        this.gender = gender;
        this.age = age;
        this.userId = userId;
        this.email = email;
    }

    /** 1 when the user's age was verified, else 0. */
    public void x0(int ageVerified) {
        this.ageVerified = ageVerified;
    }

    @Override
    public String toString() {
        return "a_2{" + name + " " + publisherCode + "/" + mediaCode + "/" + sectionCode + " " + width + "x" + height + "}";
    }
}
