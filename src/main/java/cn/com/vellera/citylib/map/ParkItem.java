/*
 * Mutable holder for one park's data. Each setter stores its value as given, without checks, and
 * only the name, day price, latitude and longitude have getters.
 */
package cn.com.vellera.citylib.map;

/**
 * 停车场：名称、地址、价格、开放时间、状态、坐标（百度）和车位数
 */
public class ParkItem {
	/**
	 * Prices and times are kept as strings exactly as received, so no number or time format is
	 * enforced.
	 */
	private String parkID, parkName, parkAddr, description, dPriceDay, dPriceNight, dOpenTime, dCloseTime, color, img, type;
	/**
	 * freePark, totalPark, iconType and state_falg accept any int; any that is never set reads 0.
	 */
	private int parkSerial, iconType, freePark, totalPark, state_falg;
	/**
	 * Coordinates default to 0 until set, so a park whose setLat and setLon were never called
	 * reads as 0, 0.
	 */
	private double lat, lon;

	public void setParkID(String parkID) {
		this.parkID = parkID;
	}

	public void setParkSerial(int parkSerial) {
		this.parkSerial = parkSerial;
	}

	public void setParkName(String parkName) {
		this.parkName = parkName;
	}

	public String getParkName() {
		return parkName;
	}

	public void setParkAddr(String parkAddr) {
		this.parkAddr = parkAddr;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setdPriceDay(String dPriceDay) {
		this.dPriceDay = dPriceDay;
	}

	public String getdPriceDay() {
		return dPriceDay;
	}

	public void setdPriceNight(String dPriceNight) {
		this.dPriceNight = dPriceNight;
	}

	public void setdOpenTime(String dOpenTime) {
		this.dOpenTime = dOpenTime;
	}

	public void setdCloseTime(String dCloseTime) {
		this.dCloseTime = dCloseTime;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public void setIconType(int iconType) {
		this.iconType = iconType;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLat() {
		return lat;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	public double getLon() {
		return lon;
	}

	public void setFreePark(int freePark) {
		this.freePark = freePark;
	}

	public void setTotalPark(int totalPark) {
		this.totalPark = totalPark;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setState_falg(int state_falg) {
		this.state_falg = state_falg;
	}
}
