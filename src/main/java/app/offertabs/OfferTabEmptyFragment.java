package app.offertabs;

import androidx.fragment.app.Fragment;

/** The dashboard's information page, shown in place of the offers for the information list type. */
public class OfferTabEmptyFragment extends Fragment {
}
