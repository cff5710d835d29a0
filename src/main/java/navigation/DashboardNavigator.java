package navigation;

/** Marks the activity whose bottom navigation switches the dashboard pages (OffersDashboardActivity). */
public interface DashboardNavigator {
}
