package navigation;

/**
 * Marks the activity that hosts the dashboard pages (OffersDashboardActivity). The message widget
 * and the page fragments check for it.
 */
public interface DashboardHost {
}
