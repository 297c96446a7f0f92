/*
 * Supplies a fixed list of 90 country entries, each a display name and a two-letter ISO 3166 code
 * joined by one comma; splitting an entry on its comma gives the name to show and the code to
 * send.
 */
package com.norvatec.flashlight_project.URL;

/**
 * The countries whose trending chart the videos screen offers, as "Country name,ISO code", in
 * alphabetical order of name.
 */
public class CountryAlfaISO {
    /**
     * No name contains a comma, so splitting any entry on "," always gives exactly two parts. For
     * example, "Bosnia and Herzegovina,BA" gives the full name and BA. The code is also always the
     * last two characters. Add new entries in name order and in the same form.
     */
    public String[] CountryAlfaIso = {
            "Algeria,DZ", "Argentina,AR", "Australia,AU", "Austria,AT",
            "Azerbaijan,AZ", "Bahrain,BH", "Belarus,BY", "Belgium,BE",
            "Bosnia and Herzegovina,BA", "Brazil,BR", "Bulgaria,BG", "Canada,CA",
            "Chile,CL", "Colombia,CO", "Croatia,HR", "Czech Republic,CZ",
            "Denmark,DK", "Egypt,EG", "Estonia,EE", "Finland,FI",
            "France,FR", "Georgia,GE", "Germany,DE", "Ghana,GH",
            "Greece,GR", "Hong Kong,HK", "Hungary,HU", "Iceland,IS",
            "India,IN", "Indonesia,ID", "Iraq,IQ", "Ireland,IE",
            "Israel,IL", "Italy,IT", "Jamaica,JM", "Japan,JP",
            "Jordan,JO", "Kazakhstan,KZ", "Kenya,KE", "Kuwait,KW",
            "Latvia,LV", "Lebanon,LB", "Libya,LY", "Lithuania,LT",
            "Luxembourg,LU", "Malaysia,MY", "Malta,MT", "Mexico,MX",
            "Montenegro,ME", "Morocco,MA", "Nepal,NP", "Netherlands,NL",
            "New Zealand,NZ", "Nigeria,NG", "North Macedonia,MK", "Norway,NO",
            "Oman,OM", "Pakistan,PK", "Peru,PE", "Philippines,PH",
            "Poland,PL", "Portugal,PT", "Qatar,QA", "Romania,RO",
            "Russia,RU", "Saudi Arabia,SA", "Senegal,SN", "Serbia,RS",
            "Singapore,SG", "Slovakia,SK", "Slovenia,SI", "South Africa,ZA",
            "South Korea,KR", "Spain,ES", "Sri Lanka,LK", "Sweden,SE",
            "Switzerland,CH", "Taiwan,TW", "Tanzania,TZ", "Thailand,TH",
            "Tunisia,TN", "Turkey,TR", "Uganda,UG", "Ukraine,UA",
            "United Arab Emirates,AE", "United Kingdom,GB", "United States,US", "Vietnam,VN",
            "Yemen,YE", "Zimbabwe,ZW"
    };
}
