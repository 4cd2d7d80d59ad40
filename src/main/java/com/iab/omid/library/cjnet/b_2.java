/*
 * Holds a one-time activation flag and a fixed version string returned by a(). a(Context) checks
 * the context, returns early once the flag is set, and otherwise sets the flag before handing the
 * context to seven components in a fixed order. c() calls two other components and leaves the flag
 * as it is.
 */
package com.iab.omid.library.cjnet;

import android.content.Context;

import com.iab.omid.library.cjnet.internal.f_2;
import com.iab.omid.library.cjnet.internal.h_2;
import com.iab.omid.library.cjnet.utils.e_2;
import com.iab.omid.library.cjnet.utils.g_2;

public class b_2
{
    private boolean a;
    
    private void b(Context context)
    {
        g_2.a(context, "Application Context cannot be null");
    }
    
    String a()
    {
        return "1.4.4-Cjnet";
    }
    
    void a(Context context)
    {
        b(context);
        if(b())
            return;
        // The flag is set before the component calls, so a second a(Context) call returns at the
        // check even if one of those calls threw the first time.
        a(true);

        h_2.c().a(context);

        com.iab.omid.library.cjnet.internal.b_2.g().a(context);

        com.iab.omid.library.cjnet.utils.a_2.a(context);

        com.iab.omid.library.cjnet.utils.c_2.a(context);

        e_2.a(context);

        f_2.b().a(context);
        com.iab.omid.library.cjnet.internal.a_2.a().a(context);
    }
    
    void a(boolean a)
    {
        this.a = a;
    }
    
    boolean b()
    {
        return a;
    }
    
    /**
     * The flag is not cleared here, so a(Context) still returns early after c().
     */
    void c()
    {
        g_2.a();
        com.iab.omid.library.cjnet.internal.a_2.a().d();
    }
}
