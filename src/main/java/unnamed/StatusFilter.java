/*
 * A select filter with four status labels, starting at index 0. getStatusValue turns the selected
 * index into a query value.
 */
package unnamed;

import eu.kanade.tachiyomi.source.model.Filter;

public final class StatusFilter extends Filter.Select<String> {
    public StatusFilter() {
        super("Estado", new String[]{"Todos", "En emisi\u00f3n", "Finalizado", "Pausado"}, 0);
    }

    public final String getStatusValue() {
        int index = getState();
        if (index == 0) {
            return "all";
        }
        if (index == 1) {
            return "en_emision";
        }
        if (index == 2) {
            return "finalizado";
        }
        // Any index outside 0 to 3 falls back to "all", the same as index 0.
        if (index != 3) {
            return "all";
        }
        return "pausado";
    }
}
