/*
 * Describes a route as a start, an ordered list of pass-by points and an end. Two routes are
 * treated as equal when their address strings match, with coordinates ignored.
 */
package com.solrato.laolv.bean.map;

import java.util.List;

import unnamed.AppUtils;

public class LocalRouteAddressBean {
    private LocationAddress start;
    private List<LocationAddress> passby;
    private LocationAddress end;

    public LocationAddress getStart() {
        return start;
    }

    public void setStart(LocationAddress start) {
        this.start = start;
    }

    public List<LocationAddress> getPassby() {
        return passby;
    }

    public void setPassby(List<LocationAddress> passby) {
        this.passby = passby;
    }

    public LocationAddress getEnd() {
        return end;
    }

    public void setEnd(LocationAddress end) {
        this.end = end;
    }

    /**
     * Start and end addresses must match. The pass-by lists must either both be null or empty, or
     * have the same size with equal addresses at every index.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof LocalRouteAddressBean)) return false;
        LocalRouteAddressBean other = (LocalRouteAddressBean) obj;
        boolean isStartAndEndEqual = start.getAddress().equals(other.getStart().getAddress())
                && end.getAddress().equals(other.getEnd().getAddress());
        boolean isPassbyEqual = false;
        if (!AppUtils.isEmpty(passby) && !AppUtils.isEmpty(other.getPassby())) {
            if (passby.size()==other.getPassby().size()) {
                // l counts matching entries from the front, and the loop stops at the first
                // mismatch. For example, with three pass-by points that differ at index 1, l ends
                // at 1, which is not 3, so the lists are unequal.
                int l=0;
                for (int k=0, length = passby.size(); k <length; k++) {
                    if (!passby.get(k).getAddress().equals(other.getPassby().get(k).getAddress())){
                        break;
                    }
                    l++;
                }
                isPassbyEqual = l==passby.size();
            }
            else {
                isPassbyEqual = false;
            }
        } else if (AppUtils.isEmpty(passby) && AppUtils.isEmpty(other.getPassby())) {
            isPassbyEqual = true;
        } else {
            isPassbyEqual = false;
        }
        return isStartAndEndEqual && isPassbyEqual;
    }

}
