/*
 * Value holder for a premises type and two document URLs, filled either through the three-argument
 * constructor or through setters. The no-argument constructor leaves all three null.
 */
package com.ibm.tz.module;

public class PersonApplyDetails {

    private String type;//1代表自有产权放， 2代表租赁

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHouseProprietaryUrl() {
        return houseProprietaryUrl;
    }

    public void setHouseProprietaryUrl(String houseProprietaryUrl) {
        this.houseProprietaryUrl = houseProprietaryUrl;
    }

    public String getRentalAgreementUrl() {
        return rentalAgreementUrl;
    }

    public void setRentalAgreementUrl(String rentalAgreementUrl) {
        this.rentalAgreementUrl = rentalAgreementUrl;
    }

    private String houseProprietaryUrl;//自有产权证网址
    private String rentalAgreementUrl;//租赁协议网址

    /**
     * Stores the arguments as given, with no check that the supplied URL matches the type.
     */
    public PersonApplyDetails(String type, String houseProprietaryUrl, String rentalAgreementUrl) {
        this.type = type;
        this.houseProprietaryUrl = houseProprietaryUrl;
        this.rentalAgreementUrl = rentalAgreementUrl;
    }
    public PersonApplyDetails() {
    }
}
