// Stand-in for the Google +1 service's client, which can't be had here: the code only names the type.
package com.google.android.gms.plus;

public class PlusClient {
}
