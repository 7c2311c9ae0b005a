/*
 * Mutable holder for one plan that PlansCallback parses from the plans list reply. PlansAdapter
 * reads the name, description and active flag for a row, and PlansActivity forwards the id, name,
 * price and active flag to PlanInfoActivity.
 */
package com.selmevo.mobile.features.plans;

public class PlanItem {
	private int id;
	private String description;
	private String name;
	private int planNumber;
	private double basePrice;
	/**
	 * Filled from the "sc" key, while basePrice comes from "pc"; only this price is shown.
	 */
	private double price;
	private boolean active;
	private boolean available;
	private String expiry;

	public int getId() {
		return id;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public String getDescription() {
		return description;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setPlanNumber(int planNumber) {
		this.planNumber = planNumber;
	}
	
	public void setBasePrice(double basePrice) {
		this.basePrice = basePrice;
	}
	
	public double getPrice() {
		return price;
	}
	
	public void setPrice(double price) {
		this.price = price;
	}
	
	public boolean isActive() {
		return active;
	}
	
	public void setActive(boolean active) {
		this.active = active;
	}
	
	public void setAvailable(boolean available) {
		this.available = available;
	}
	
	public void setExpiry(String expiry) {
		this.expiry = expiry;
	}
}
