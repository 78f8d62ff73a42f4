package com.velnenor.external.app.kicker.util;

/**
 * The teams of the tournament by their team code, with the English name the news feeds are
 * searched with and the code of their country. Ordered by name, as teams_names_array.
 */
public enum CountryCode {
    ALG("Algeria", "DZ"),
    ARG("Argentina", "AR"),
    AUS("Australia", "AU"),
    BEL("Belgium", "BE"),
    BIH("Bosnia and Herzegovina", "BA"),
    BRA("Brazil", "BR"),
    CMR("Cameroon", "CM"),
    CHI("Chile", "CL"),
    COL("Colombia", "CO"),
    CRC("Costa Rica", "CR"),
    CRO("Croatia", "HR"),
    ECU("Ecuador", "EC"),
    ENG("England", "GB"),
    FRA("France", "FR"),
    GER("Germany", "DE"),
    GHA("Ghana", "GH"),
    GRE("Greece", "GR"),
    HON("Honduras", "HN"),
    IRN("Iran", "IR"),
    ITA("Italy", "IT"),
    CIV("Ivory Coast", "CI"),
    JPN("Japan", "JP"),
    MEX("Mexico", "MX"),
    NED("Netherlands", "NL"),
    NGA("Nigeria", "NG"),
    POR("Portugal", "PT"),
    RUS("Russia", "RU"),
    KOR("South Korea", "KR"),
    ESP("Spain", "ES"),
    SUI("Switzerland", "CH"),
    USA("United States", "US"),
    URU("Uruguay", "UY");

    private final String name;
    private final String countryKey;

    CountryCode(String name, String countryKey) {
        this.name = name;
        this.countryKey = countryKey;
    }

    public String getCode() {
        return name();
    }

    public String getName() {
        return name;
    }

    /**
     * The country code CountryLookup knows this team's country under.
     */
    public String getCountryKey() {
        return countryKey;
    }
}
