/*
 * Holds a three-part version number (major, minor, revision) that can be built from integers or
 * parsed from a delimited string, and orders versions numerically part by part. compareTo and
 * compare use the same ordering, so a Version can serve both as a sortable element and as its own
 * comparator. The string setters route through setVersion(int, int, int).
 */
package com.solnezo.gomaudio.util;

import java.io.Serializable;
import java.util.Comparator;

/**
 * 버전 정보를 담기 위한 클래스
 */
public final class Version implements Serializable, Comparable<Version>, Comparator<Version> {
	
    private static final long serialVersionUID = 8611831863958882841L;
	
    /**
     * Each part defaults to 0, which is also what parsing leaves for any missing or non-numeric
     * part.
     */
    private int major = 0;
    private int minor = 0;
    private int revision = 0;
    

    public Version() { }
    
    public Version(int major, int minor) {
    	setVersion(major, minor, 0);
    }

    public Version(int major, int minor, int revision) {
    	setVersion(major, minor, revision);
    }    
    
    public Version(String version) {
    	setVersion(version);
    }

    public Version(String version, String pattern) {
    	setVersion(version, pattern);
    }
    
    @Override
    protected Object clone() {
    	return new Version(major, minor, revision);
    }
    
    @Override
    public String toString() {
        // Always prints three parts, so Version("2.1") prints as 2.1.0.
        return major + "." + minor + "." + revision;
    }
    
    @Override
	public int compare(Version lhs, Version rhs) {
        if (lhs.major > rhs.major) {
            return 1;
        } else if (lhs.major < rhs.major) {
            return -1;
        }
        if (lhs.minor > rhs.minor) {
            return 1;
        } else if (lhs.minor < rhs.minor) {
            return -1;
        }
        if (lhs.revision > rhs.revision) {
            return 1;
        } else if (lhs.revision < rhs.revision) {
            return -1;
        }        
        return 0;
	}
    
    /**
     * {@inheritDoc}
     */
    public int compareTo(Version other) {
        if (this.major > other.major) {
            return 1;
        } else if (this.major < other.major) {
            return -1;
        }
        if (this.minor > other.minor) {
            return 1;
        } else if (this.minor < other.minor) {
            return -1;
        }
        if (this.revision > other.revision) {
            return 1;
        } else if (this.revision < other.revision) {
            return -1;
        }        
        return 0;
    }
    
    public String toShortString() {
        return major + "." + minor;
    }

    public int getMajor() {
		return major;
	}
	public void setMajor(int major) {
		this.major = major;
	}
	public int getMinor() {
		return minor;
	}
	public void setMinor(int minor) {
		this.minor = minor;
	}
	public int getRevision() {
		return revision;
	}
	public void setRevision(int revision) {
		this.revision = revision;
	}

    /**
     * <pre>
     * 버전 정보를 설정한다.
     * Usage "Version.setVersion(1,0,1)"
     * 
     * @params major
     * @params minor
     * @params build
     * </pre>
     */
    public void setVersion(int major, int minor, int build) {
    	this.major = major;
    	this.minor = minor;
    	this.revision = build;
    }
    
    /**
     * <pre>
     * 버전 문자열을 대입하여 버전 정보를 설정한다.
     * Usage "Version.setVersion("1.0.1", "\\.")"
     * 
     * @params version
     * @params pattern
     * </pre>
     */
    public void setVersion(String version, String pattern) {
		
		// A null string leaves the current parts unchanged.
		if (version != null) {

			int major = 0;
			int minor = 0;
			int revision = 0;

			String[] versionList = version.split(pattern);
			
			if (versionList.length > 0) {
				try {
					// Each piece is trimmed, and a piece that does not parse keeps its 0, so "1. x
					// .3" gives 1.0.3.
					major = Integer.parseInt(versionList[0].trim()); 
				}
				catch (NumberFormatException e) {
				}
			}
			
			if (versionList.length > 1) {
				try {
					minor = Integer.parseInt(versionList[1].trim()); 
				}
				catch (NumberFormatException e) {
				}
			}

			if (versionList.length > 2) {
				try {
					revision = Integer.parseInt(versionList[2].trim()); 
				}
				catch (NumberFormatException e) {
				}
			}
			
			setVersion(major, minor, revision);
		}
	}
    
    /**
     * <pre>
     * 버전 문자열을 대입하여 버전 정보를 설정한다.
     * Usage "Version.setVersion("1.0.1")"
     * 
     * @params version
     * </pre>
     */
	public void setVersion(String version) {
		// The dot is escaped because split treats its argument as a regular expression, where a
		// bare dot matches any character.
		setVersion(version, "\\.");
	}
}
