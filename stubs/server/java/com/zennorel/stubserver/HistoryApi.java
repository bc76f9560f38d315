// Backend stand-in (stubs/server): wallet and DMR history, the user's transactions filtered by dates, number and status.
package com.zennorel.stubserver;

import com.google.gson.JsonArray;
import com.zennorel.config.AppConfig;
import com.zennorel.stubserver.StubServer.Txn;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

class HistoryApi {
    static void register(StubServer s) {
        for (String name : new String[]{"history", "dmrhistory"}) {
            boolean dmr = name.equals("dmrhistory");
            s.session(name, (u, f) -> {
                DateTimeFormatter format = DateTimeFormatter.ofPattern(AppConfig.DATE_FORMAT);
                LocalDate from, to;
                try {
                    from = LocalDate.parse(f.getOrDefault(AppConfig.KEY_START_DATE, ""), format);
                    to = LocalDate.parse(f.getOrDefault(AppConfig.KEY_END_DATE, ""), format);
                } catch (DateTimeParseException e) {
                    return StubServer.status("FAILED", "Invalid date");
                }
                String number = f.getOrDefault(AppConfig.KEY_NUMBER, "");
                String status = f.getOrDefault(AppConfig.KEY_STATUS, "");
                JsonArray rows = new JsonArray();
                for (Txn t : s.transactions(u, dmr)) {
                    LocalDate day = LocalDate.parse(t.timestamp.substring(0, 10));
                    if (!day.isBefore(from) && !day.isAfter(to) && t.mn.contains(number)
                            && (status.isEmpty() || status.equals("ALL") || status.equalsIgnoreCase(t.status)))
                        rows.add(t.row());
                }
                return rows;
            });
        }
    }
}
