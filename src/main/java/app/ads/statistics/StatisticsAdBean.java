package app.ads.statistics;

import lombok.Data;

@Data
public class StatisticsAdBean {

  /**
   * Ad source id
   */
  public String sourceId;

  /**
   * Incoming ecpm
   */
  public Double ecpm;

  /**
   * Ad revenue
   */
  public Double adRevenue;

  /**
   * Advertising format
   */
  public String adFormat;

  /**
   * Ad unit name
   */
  public String adUnitName;

  public String adPlatform;

}
