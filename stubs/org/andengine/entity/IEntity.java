// Stand-in for AndEngine's IEntity (the engine is not served): the type of what a scene holds.
package org.andengine.entity;

public interface IEntity {
}
