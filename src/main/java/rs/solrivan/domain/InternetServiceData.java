/*
 * Mutable holder for one internet data plan's usage: activation and expiration dates, duration,
 * paid and spent quantity, days left, name and a service id. Everything is set and read through
 * plain accessors, with no value derived from another.
 */
package rs.solrivan.domain;

import java.util.Date;

/**
 *      Contains data of Internet Services data Plan's usage
 */
public class InternetServiceData{

    public Date activationDate;
    public Date expirationDate;
    /**
     * duration and daysLeft are stored as given; nothing here computes daysLeft from the dates.
     */
    public int duration;
    /**
     * quantityPayed and quantitySpent are floats in an unstated unit. Nothing here checks that the
     * spent amount stays within the paid amount.
     */
    public float quantityPayed;
    public float quantitySpent;
    public String name;
    public int daysLeft;
    public String serviceId;


    /**
     * Returns the stored Date object itself, so a caller that changes it also changes this object.
     */
    public Date getActivationDate() {
        return activationDate;
    }

    public int getDaysLeft() {
        return daysLeft;
    }

    public int getDuration() {
        return duration;
    }

    public Date getExpirationDate() {
        return expirationDate;
    }

    public String getName() {
        return name;
    }

    public float getQuantityPayed() {
        return quantityPayed;
    }

    public float getQuantitySpent() {
        return quantitySpent;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setActivationDate(Date activationDate) {
        this.activationDate = activationDate;
    }

    public void setDaysLeft(int daysLeft) {
        this.daysLeft = daysLeft;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setExpirationDate(Date expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQuantityPayed(float quantityPayed) {
        this.quantityPayed = quantityPayed;
    }

    public void setQuantitySpent(float quantitySpent) {
        this.quantitySpent = quantitySpent;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }
}
