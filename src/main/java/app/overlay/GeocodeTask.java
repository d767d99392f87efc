/*
 * Reverse-geocodes one location on an AsyncTask and passes the result to one of nine fragment
 * types, chosen by taskId. onPreExecute hides a label or progress bar on the UI thread.
 * doInBackground then calls lookUpAddress on a worker thread, which stores the location, a
 * Geocoder, the result list and the first address line in fields of the owner fragment.
 * onPostExecute calls showAddress, which reads those same fields back to set the address text and
 * refresh the coordinate, altitude, accuracy and other rows. The fragment fields are the only link
 * between the two phases, so showAddress depends on lookUpAddress having run for the same taskId.
 */
package app.overlay;

import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.view.View;

import androidx.lifecycle.Observer;

import observers.LiveDataObserver;
import callbacks.LocationCallback;
import refs.LocationRef;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Looks up the address of a location in the background and then fills in the
 * screen that {@link #taskId} selects.
 */
public final class GeocodeTask
extends AsyncTask<Void, Void, Void> {
    /**
     * Declared as Observer, but every branch casts it: to LocationCallback for ids 0 to 7, and to
     * LiveDataObserver for id 8 and the default branch. A host of the other kind throws
     * ClassCastException on first use.
     */
    public final Observer host;
    /**
     * Holder whose value is copied into the fragment when the lookup runs; that value must be
     * non-null, because its latitude and longitude are read at once.
     */
    public final LocationRef location;
    /**
     * Selects the branch in all three switches: 0 to 8 each name a fragment type, and any other
     * value, negative ones included, falls to the LocationInfoFragment branch.
     */
    public final int taskId;

    /**
     * Stores the arguments without checks; nothing is cast until the task runs, so a host that
     * does not match the id fails only when onPreExecute first reaches it.
     */
    public GeocodeTask(Observer host, LocationRef location, int taskId) {
        this.taskId = taskId;
        this.host = host;
        this.location = location;
    }

    /**
     * Called from doInBackground, so every step here runs off the UI thread. Each branch does the
     * same steps on its own fragment's fields. It copies location.value in, builds a Geocoder for
     * the fragment's context and the default locale, asks for at most one address and keeps that
     * address's first line. Nothing is returned; the results live only in the fragment.
     */
    public final void lookUpAddress() {
        switch (this.taskId) {
            case 0: {
                // requireContext below throws IllegalStateException if this fragment is no longer
                // attached when the worker thread gets here.
                TemplateFragment fragment = (TemplateFragment) ((LocationCallback) this.host).owner;
                fragment.location = this.location.value;
                fragment.geocoder = new Geocoder(fragment.requireContext(), Locale.getDefault());
                try {
                    // A maxResults of 1 means the list holds zero or one Address. getFromLocation
                    // throws IOException when the lookup fails, for example without a network, and
                    // the catch then leaves locationText as it was.
                    fragment.addresses = (ArrayList) fragment.geocoder.getFromLocation(
                            fragment.location.getLatitude(),
                            fragment.location.getLongitude(),
                            1
                    );
                    // On a null or empty result locationText is not cleared, so a value from an
                    // earlier run stays. For example, a first task that found an address followed
                    // by a second over open sea still shows the first address.
                    if (fragment.addresses != null && !fragment.addresses.isEmpty()) {
                        fragment.locationText = ((Address) fragment.addresses.get(0)).getAddressLine(0);
                    }
                } catch (IOException iOException) {
                    // The failure is only printed; showAddress still runs afterwards and fills
                    // every other row.
                    iOException.printStackTrace();
                }
                return;
            }
            case 1: {
                // Same steps as id 0, with the results held in list and the address line in name.
                OverlayFragment fragment = (OverlayFragment) ((LocationCallback) this.host).owner;
                fragment.location = this.location.value;
                fragment.geocoder = new Geocoder(fragment.requireContext(), Locale.getDefault());
                try {
                    fragment.list = (ArrayList) fragment.geocoder.getFromLocation(
                            fragment.location.getLatitude(),
                            fragment.location.getLongitude(),
                            1
                    );
                    // Same null and empty rule as id 0: name keeps any earlier value when nothing
                    // is found.
                    if (fragment.list != null && !fragment.list.isEmpty()) {
                        fragment.name = ((Address) fragment.list.get(0)).getAddressLine(0);
                    }
                } catch (IOException iOException) {
                    // the address simply stays unset
                }
                return;
            }
            case 2: {
                // Id 2 stores the location in lastLocation, which showAddress later passes to its
                // update helpers.
                OverlayFragment2 fragment = (OverlayFragment2) ((LocationCallback) this.host).owner;
                fragment.lastLocation = this.location.value;
                fragment.geocoder = new Geocoder(fragment.requireContext(), Locale.getDefault());
                try {
                    fragment.pendingItems = (ArrayList) fragment.geocoder.getFromLocation(
                            fragment.lastLocation.getLatitude(),
                            fragment.lastLocation.getLongitude(),
                            1
                    );
                    if (fragment.pendingItems != null && !fragment.pendingItems.isEmpty()) {
                        fragment.currentText = ((Address) fragment.pendingItems.get(0)).getAddressLine(0);
                    }
                } catch (IOException iOException) {
                    iOException.printStackTrace();
                }
                return;
            }
            case 3: {
                // Id 3 keeps the line in addressText; showAddress later writes it into the
                // addressLabel view, not addressText.
                PhotoInfoFragment fragment = (PhotoInfoFragment) ((LocationCallback) this.host).owner;
                fragment.lastLocation = this.location.value;
                fragment.geocoder = new Geocoder(fragment.requireContext(), Locale.getDefault());
                try {
                    fragment.addressList = (ArrayList) fragment.geocoder.getFromLocation(
                            fragment.lastLocation.getLatitude(),
                            fragment.lastLocation.getLongitude(),
                            1
                    );
                    if (fragment.addressList != null && !fragment.addressList.isEmpty()) {
                        fragment.addressText = ((Address) fragment.addressList.get(0)).getAddressLine(0);
                    }
                } catch (IOException iOException) {
                    iOException.printStackTrace();
                }
                return;
            }
            case 4: {
                // Id 4 fills entries and address; showAddress shows the address in addressLabel as
                // id 3 does.
                PhotoOverlayFragment fragment = (PhotoOverlayFragment) ((LocationCallback) this.host).owner;
                fragment.location = this.location.value;
                fragment.geocoder = new Geocoder(fragment.requireContext(), Locale.getDefault());
                try {
                    fragment.entries = (ArrayList) fragment.geocoder.getFromLocation(
                            fragment.location.getLatitude(),
                            fragment.location.getLongitude(),
                            1
                    );
                    if (fragment.entries != null && !fragment.entries.isEmpty()) {
                        fragment.address = ((Address) fragment.entries.get(0)).getAddressLine(0);
                    }
                } catch (IOException iOException) {
                    iOException.printStackTrace();
                }
                return;
            }
            case 5: {
                // Id 5 fills items and address; its showAddress branch uses helpers named show
                // rather than update.
                TemplateFragment2 fragment = (TemplateFragment2) ((LocationCallback) this.host).owner;
                fragment.location = this.location.value;
                fragment.geocoder = new Geocoder(fragment.requireContext(), Locale.getDefault());
                try {
                    fragment.items = (ArrayList) fragment.geocoder.getFromLocation(
                            fragment.location.getLatitude(),
                            fragment.location.getLongitude(),
                            1
                    );
                    if (fragment.items != null && !fragment.items.isEmpty()) {
                        fragment.address = ((Address) fragment.items.get(0)).getAddressLine(0);
                    }
                } catch (IOException iOException) {
                    iOException.printStackTrace();
                }
                return;
            }
            case 6: {
                // Id 6 fills entries and label.
                OverlayInfoFragment fragment = (OverlayInfoFragment) ((LocationCallback) this.host).owner;
                fragment.location = this.location.value;
                fragment.geocoder = new Geocoder(fragment.requireContext(), Locale.getDefault());
                try {
                    fragment.entries = (ArrayList) fragment.geocoder.getFromLocation(
                            fragment.location.getLatitude(),
                            fragment.location.getLongitude(),
                            1
                    );
                    if (fragment.entries != null && !fragment.entries.isEmpty()) {
                        fragment.label = ((Address) fragment.entries.get(0)).getAddressLine(0);
                    }
                } catch (IOException iOException) {
                    iOException.printStackTrace();
                }
                return;
            }
            case 7: {
                // Id 7 fills results and lastAddress.
                OverlayTemplateSevenFragment fragment = (OverlayTemplateSevenFragment) ((LocationCallback) this.host).owner;
                fragment.location = this.location.value;
                fragment.geocoder = new Geocoder(fragment.requireContext(), Locale.getDefault());
                try {
                    fragment.results = (ArrayList) fragment.geocoder.getFromLocation(
                            fragment.location.getLatitude(),
                            fragment.location.getLongitude(),
                            1
                    );
                    if (fragment.results != null && !fragment.results.isEmpty()) {
                        fragment.lastAddress = ((Address) fragment.results.get(0)).getAddressLine(0);
                    }
                } catch (IOException iOException) {
                    iOException.printStackTrace();
                }
                return;
            }
            case 8: {
                // From id 8 on, the owner is reached through a LiveDataObserver host; the
                // geocoding steps do not change.
                TemplateFragment3 fragment = (TemplateFragment3) ((LiveDataObserver) this.host).owner;
                fragment.location = this.location.value;
                fragment.geocoder = new Geocoder(fragment.requireContext(), Locale.getDefault());
                try {
                    fragment.items = (ArrayList) fragment.geocoder.getFromLocation(
                            fragment.location.getLatitude(),
                            fragment.location.getLongitude(),
                            1
                    );
                    if (fragment.items != null && !fragment.items.isEmpty()) {
                        fragment.address = ((Address) fragment.items.get(0)).getAddressLine(0);
                    }
                } catch (IOException iOException) {
                    iOException.printStackTrace();
                }
                return;
            }
            default: {
                // Reached for every id outside 0 to 8; fills lastLocation, addressList and
                // lastAddress.
                LocationInfoFragment fragment = (LocationInfoFragment) ((LiveDataObserver) this.host).owner;
                fragment.lastLocation = this.location.value;
                fragment.geocoder = new Geocoder(fragment.requireContext(), Locale.getDefault());
                try {
                    fragment.addressList = (ArrayList) fragment.geocoder.getFromLocation(
                            fragment.lastLocation.getLatitude(),
                            fragment.lastLocation.getLongitude(),
                            1
                    );
                    if (fragment.addressList != null && !fragment.addressList.isEmpty()) {
                        fragment.lastAddress = ((Address) fragment.addressList.get(0)).getAddressLine(0);
                    }
                } catch (IOException iOException) {
                    // As in the other branches, the failure is printed and showAddress still runs
                    // with whatever lastAddress held before.
                    iOException.printStackTrace();
                }
                return;
            }
        }
    }

    /**
     * Called from onPostExecute on the UI thread, after lookUpAddress has set the fragment fields.
     * Each branch hides the label or progress bar and writes the stored address into a text view
     * only when it is non-null and non-empty. It then calls the fragment's helpers for
     * coordinates, altitude, accuracy, company, project, reference, notes and logo, in that order.
     */
    public final void showAddress(Void result) {
        switch (this.taskId) {
            case 0: {
                // super here is AsyncTask's own onPostExecute, reached from this helper rather
                // than from the override below.
                super.onPostExecute(result);
                TemplateFragment fragment = (TemplateFragment) ((LocationCallback) this.host).owner;
                // The label is hidden whether or not an address was found.
                fragment.binding.addressLabel.setVisibility(View.GONE);
                // A null or empty string leaves the text view showing what it held before, such as
                // an earlier address or its layout text.
                String text = fragment.locationText;
                if (text != null && text.length() > 0) {
                    fragment.binding.addressText.setText(fragment.locationText);
                }
                // The helpers get fragment.location, the value copied in during the lookup, so
                // they describe the point that was geocoded even if location.value has changed
                // since.
                TemplateFragment.updateCoordinates(fragment, fragment.location);
                TemplateFragment.updateAltitude(fragment, fragment.location);
                TemplateFragment.updateAccuracy(fragment, fragment.location);
                TemplateFragment.updateCompanyName(fragment);
                TemplateFragment.updateProjectName(fragment);
                TemplateFragment.updateReference(fragment);
                TemplateFragment.updateNotes(fragment);
                TemplateFragment.updateLogo(fragment);
                // Id 0 ends with a visibility update; ids 2, 3, 4, 7 and 8 end after the logo with
                // no visibility step.
                TemplateFragment.updateHeaderVisibility(fragment);
                return;
            }
            case 1: {
                super.onPostExecute(result);
                OverlayFragment fragment = (OverlayFragment) ((LocationCallback) this.host).owner;
                // Id 1 tests with isEmpty, which for a String gives the same result as the length
                // check used in the other branches.
                String text = fragment.name;
                if (text != null && !text.isEmpty()) {
                    fragment.binding.addressText.setText(fragment.name);
                }
                fragment.binding.addressLabel.setVisibility(View.GONE);
                OverlayFragment.updateCoordinates(fragment, fragment.location);
                OverlayFragment.updateAltitude(fragment, fragment.location);
                OverlayFragment.updateAccuracy(fragment, fragment.location);
                OverlayFragment.updateCompanyName(fragment);
                OverlayFragment.updateProjectName(fragment);
                OverlayFragment.updateReference(fragment);
                OverlayFragment.updateNotes(fragment);
                OverlayFragment.updateLogo(fragment);
                // This id shows the details view after its rows are filled instead of calling a
                // visibility helper.
                fragment.binding.detailsView.setVisibility(View.VISIBLE);
                return;
            }
            case 2: {
                super.onPostExecute(result);
                OverlayFragment2 fragment = (OverlayFragment2) ((LocationCallback) this.host).owner;
                // Same order as id 0: hide the label, set the text if present, then refresh the
                // rows from lastLocation.
                fragment.binding.addressLabel.setVisibility(View.GONE);
                String text = fragment.currentText;
                if (text != null && text.length() > 0) {
                    fragment.binding.addressText.setText(fragment.currentText);
                }
                OverlayFragment2.updateCoordinates(fragment, fragment.lastLocation);
                OverlayFragment2.updateAltitude(fragment, fragment.lastLocation);
                OverlayFragment2.updateAccuracy(fragment, fragment.lastLocation);
                OverlayFragment2.updateCompanyName(fragment);
                OverlayFragment2.updateProjectName(fragment);
                OverlayFragment2.updateReference(fragment);
                OverlayFragment2.updateNotes(fragment);
                OverlayFragment2.updateLogo(fragment);
                return;
            }
            case 3: {
                super.onPostExecute(result);
                PhotoInfoFragment fragment = (PhotoInfoFragment) ((LocationCallback) this.host).owner;
                // Ids 3, 4 and 8 hide progressBar and put the address into addressLabel, while the
                // other ids hide addressLabel and fill addressText.
                fragment.binding.progressBar.setVisibility(View.GONE);
                String text = fragment.addressText;
                if (text != null && text.length() > 0) {
                    fragment.binding.addressLabel.setText(fragment.addressText);
                }
                PhotoInfoFragment.updateCoordinates(fragment, fragment.lastLocation);
                PhotoInfoFragment.updateAltitude(fragment, fragment.lastLocation);
                PhotoInfoFragment.updateAccuracy(fragment, fragment.lastLocation);
                PhotoInfoFragment.updateCompanyName(fragment);
                PhotoInfoFragment.updateProjectName(fragment);
                PhotoInfoFragment.updateReference(fragment);
                PhotoInfoFragment.updateNotes(fragment);
                PhotoInfoFragment.updateLogo(fragment);
                return;
            }
            case 4: {
                super.onPostExecute(result);
                // Same steps as id 3, reading address and location from PhotoOverlayFragment.
                PhotoOverlayFragment fragment = (PhotoOverlayFragment) ((LocationCallback) this.host).owner;
                fragment.binding.progressBar.setVisibility(View.GONE);
                String text = fragment.address;
                if (text != null && text.length() > 0) {
                    fragment.binding.addressLabel.setText(fragment.address);
                }
                PhotoOverlayFragment.updateCoordinates(fragment, fragment.location);
                PhotoOverlayFragment.updateAltitude(fragment, fragment.location);
                PhotoOverlayFragment.updateAccuracy(fragment, fragment.location);
                PhotoOverlayFragment.updateCompanyName(fragment);
                PhotoOverlayFragment.updateProjectName(fragment);
                PhotoOverlayFragment.updateReference(fragment);
                PhotoOverlayFragment.updateNotes(fragment);
                PhotoOverlayFragment.updateLogo(fragment);
                return;
            }
            case 5: {
                super.onPostExecute(result);
                TemplateFragment2 fragment = (TemplateFragment2) ((LocationCallback) this.host).owner;
                fragment.binding.addressLabel.setVisibility(View.GONE);
                String text = fragment.address;
                if (text != null && text.length() > 0) {
                    fragment.binding.addressText.setText(fragment.address);
                }
                // These show helpers take the same arguments in the same order as the update
                // helpers of the other branches.
                TemplateFragment2.showCoordinates(fragment, fragment.location);
                TemplateFragment2.showAltitude(fragment, fragment.location);
                TemplateFragment2.showAccuracy(fragment, fragment.location);
                TemplateFragment2.showCompany(fragment);
                TemplateFragment2.showProject(fragment);
                TemplateFragment2.showReference(fragment);
                TemplateFragment2.showNotes(fragment);
                TemplateFragment2.showLogo(fragment);
                // Like the default branch, id 5 finishes with a section visibility update after
                // all rows are filled.
                TemplateFragment2.updateSectionVisibility(fragment);
                return;
            }
            case 6: {
                super.onPostExecute(result);
                OverlayInfoFragment fragment = (OverlayInfoFragment) ((LocationCallback) this.host).owner;
                fragment.binding.addressLabel.setVisibility(View.GONE);
                String text = fragment.label;
                if (text != null && text.length() > 0) {
                    fragment.binding.addressText.setText(fragment.label);
                }
                OverlayInfoFragment.updateCoordinates(fragment, fragment.location);
                OverlayInfoFragment.updateAltitude(fragment, fragment.location);
                OverlayInfoFragment.updateAccuracy(fragment, fragment.location);
                OverlayInfoFragment.updateCompanyName(fragment);
                OverlayInfoFragment.updateProjectName(fragment);
                OverlayInfoFragment.updateReference(fragment);
                OverlayInfoFragment.updateNotes(fragment);
                OverlayInfoFragment.updateLogo(fragment);
                // Id 6 finishes with a container visibility update after all rows are filled.
                OverlayInfoFragment.updateContainerVisibility(fragment);
                return;
            }
            case 7: {
                super.onPostExecute(result);
                // Same steps as id 2, without a closing visibility call.
                OverlayTemplateSevenFragment fragment = (OverlayTemplateSevenFragment) ((LocationCallback) this.host).owner;
                fragment.binding.addressLabel.setVisibility(View.GONE);
                String text = fragment.lastAddress;
                if (text != null && text.length() > 0) {
                    fragment.binding.addressText.setText(fragment.lastAddress);
                }
                OverlayTemplateSevenFragment.updateCoordinates(fragment, fragment.location);
                OverlayTemplateSevenFragment.updateAltitude(fragment, fragment.location);
                OverlayTemplateSevenFragment.updateAccuracy(fragment, fragment.location);
                OverlayTemplateSevenFragment.updateCompanyName(fragment);
                OverlayTemplateSevenFragment.updateProjectName(fragment);
                OverlayTemplateSevenFragment.updateReference(fragment);
                OverlayTemplateSevenFragment.updateNotes(fragment);
                OverlayTemplateSevenFragment.updateLogo(fragment);
                return;
            }
            case 8: {
                super.onPostExecute(result);
                // Hides progressBar, matching what onPreExecute already hid for this id.
                TemplateFragment3 fragment = (TemplateFragment3) ((LiveDataObserver) this.host).owner;
                fragment.binding.progressBar.setVisibility(View.GONE);
                String text = fragment.address;
                if (text != null && text.length() > 0) {
                    fragment.binding.addressLabel.setText(fragment.address);
                }
                TemplateFragment3.updateCoordinates(fragment, fragment.location);
                TemplateFragment3.updateAltitude(fragment, fragment.location);
                TemplateFragment3.updateAccuracy(fragment, fragment.location);
                TemplateFragment3.updateCompanyName(fragment);
                TemplateFragment3.updateProjectName(fragment);
                TemplateFragment3.updateReference(fragment);
                TemplateFragment3.updateNotes(fragment);
                TemplateFragment3.updateLogo(fragment);
                return;
            }
            default: {
                super.onPostExecute(result);
                // Taken by any id outside 0 to 8, with the host read as a LiveDataObserver.
                LocationInfoFragment fragment = (LocationInfoFragment) ((LiveDataObserver) this.host).owner;
                fragment.binding.addressLabel.setVisibility(View.GONE);
                String text = fragment.lastAddress;
                if (text != null && text.length() > 0) {
                    fragment.binding.addressText.setText(fragment.lastAddress);
                }
                LocationInfoFragment.updateCoordinates(fragment, fragment.lastLocation);
                LocationInfoFragment.updateAltitude(fragment, fragment.lastLocation);
                LocationInfoFragment.updateAccuracy(fragment, fragment.lastLocation);
                LocationInfoFragment.updateCompanyName(fragment);
                LocationInfoFragment.updateProjectName(fragment);
                LocationInfoFragment.updateReference(fragment);
                LocationInfoFragment.updateNotes(fragment);
                LocationInfoFragment.updateLogo(fragment);
                // The section visibility update comes last, after every row helper has run.
                LocationInfoFragment.updateSectionVisibility(fragment);
                return;
            }
        }
    }

    /**
     * Runs on AsyncTask's worker thread; the Void result is always null and is only passed on,
     * through onPostExecute, to super.
     */
    @Override
    public final Void doInBackground(Void ... params) {
        this.lookUpAddress();
        return null;
    }

    @Override
    public final void onPostExecute(Void result) {
        this.showAddress(result);
    }

    /**
     * Runs on the UI thread before doInBackground starts. Each branch hides the same view that
     * showAddress hides again later: progressBar for ids 3, 4 and 8, and addressLabel for the
     * rest. This is the first place host is cast, so a host of the wrong kind fails here before
     * any lookup starts.
     */
    @Override
    public final void onPreExecute() {
        switch (this.taskId) {
            case 0:
                super.onPreExecute();
                ((TemplateFragment) ((LocationCallback) this.host).owner).binding.addressLabel.setVisibility(View.GONE);
                return;
            case 1:
                super.onPreExecute();
                ((OverlayFragment) ((LocationCallback) this.host).owner).binding.addressLabel.setVisibility(View.GONE);
                return;
            case 2:
                super.onPreExecute();
                ((OverlayFragment2) ((LocationCallback) this.host).owner).binding.addressLabel.setVisibility(View.GONE);
                return;
            case 3:
                super.onPreExecute();
                ((PhotoInfoFragment) ((LocationCallback) this.host).owner).binding.progressBar.setVisibility(View.GONE);
                return;
            case 4:
                super.onPreExecute();
                ((PhotoOverlayFragment) ((LocationCallback) this.host).owner).binding.progressBar.setVisibility(View.GONE);
                return;
            case 5:
                super.onPreExecute();
                ((TemplateFragment2) ((LocationCallback) this.host).owner).binding.addressLabel.setVisibility(View.GONE);
                return;
            case 6:
                super.onPreExecute();
                ((OverlayInfoFragment) ((LocationCallback) this.host).owner).binding.addressLabel.setVisibility(View.GONE);
                return;
            case 7:
                super.onPreExecute();
                ((OverlayTemplateSevenFragment) ((LocationCallback) this.host).owner).binding.addressLabel.setVisibility(View.GONE);
                return;
            case 8:
                super.onPreExecute();
                ((TemplateFragment3) ((LiveDataObserver) this.host).owner).binding.progressBar.setVisibility(View.GONE);
                return;
            // Any id outside 0 to 8 lands here and needs a LiveDataObserver host whose owner is a
            // LocationInfoFragment.
            default:
                super.onPreExecute();
                ((LocationInfoFragment) ((LiveDataObserver) this.host).owner).binding.addressLabel.setVisibility(View.GONE);
                return;
        }
    }
}
