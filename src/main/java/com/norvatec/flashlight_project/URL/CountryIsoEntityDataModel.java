package com.norvatec.flashlight_project.URL;

/**
 * One row of the country dialog: an entry of CountryAlfaISO, "Country name,ISO code".
 */
public class CountryIsoEntityDataModel {
    public String CountrynameWithISo;

    public void SetCountryWithISO(String countrynameWithISo) {
        CountrynameWithISo = countrynameWithISo;
    }
}
